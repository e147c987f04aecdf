/*
 * Adapter for lists of MultiItemEntity items. It turns on the base adapter's multi-type mode and
 * uses each item's itemType as the view type for its position.
 */
package zacx.bm.cn.zadriver.recycleview;

import android.content.Context;

import java.util.List;

import zacx.bm.cn.zadriver.recycleview.entity.MultiItemEntity;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseRecyclerAdapter {

    public BaseMultiItemAdapter(final Context context, final List data) {
        super(context,data);
        openMultiItemType(true);
    }

    @Override
    protected int getMultiItemViewType(int position) {
        // Each element of mData must be a MultiItemEntity, or this cast fails.
        return ((MultiItemEntity) mData.get(position)).itemType;
    }

}
