/*
 * Callback for a tap on a list row, given its view and position.
 */
package zacx.bm.cn.zadriver.recycleview.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View pView, int Position);

}
