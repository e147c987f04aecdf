/*
 * Callback for a long press on a list row, given its view and position.
 */
package zacx.bm.cn.zadriver.recycleview.listener;

import android.view.View;

public interface OnRecyclerItemLongClickListener {
    boolean onItemLongClick(View pView, int Position);
}
