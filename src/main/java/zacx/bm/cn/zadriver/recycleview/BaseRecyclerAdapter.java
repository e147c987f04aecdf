package zacx.bm.cn.zadriver.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the header views first, then one row per item of mData. Each row comes from the
 * ViewHolderItme that setItem gives for its view type.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Header i has view type TYPE_HEADER + i, apart from the item types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    protected Context mContext;
    protected List<T> mData;
    private List<View> mHeaderViews = new ArrayList<>();
    private boolean mMultiItemType;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract ViewHolderItme<T> setItem(int viewType);

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void openMultiItemType(boolean open) {
        mMultiItemType = open;
    }

    /**
     * The view type of the item at this position of mData, used in multi-item mode.
     */
    protected int getMultiItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) return TYPE_HEADER + position;
        return mMultiItemType ? getMultiItemViewType(position - mHeaderViews.size()) : 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new BaseViewHolder<>(mHeaderViews.get(viewType - TYPE_HEADER), null);
        }
        ViewHolderItme<T> item = setItem(viewType);
        View view = LayoutInflater.from(mContext).inflate(item.getContentViewId(), parent, false);
        return new BaseViewHolder<>(view, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        if (position < mHeaderViews.size()) return;
        int index = position - mHeaderViews.size();
        holder.itme.handleData(mData.get(index), index, holder.getItemViewType());
    }
}
