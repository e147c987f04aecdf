/*
 * Describes a list row: its layout resource, a hook to find its views, and a method that fills it
 * with one model, position and item type.
 */
package zacx.bm.cn.zadriver.recycleview.listener;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface AdapterItem<T> {
    @LayoutRes
    int getContentViewId();

    void bindViews(View mView);

    void handleData(T model, int position, int itemType);


}
