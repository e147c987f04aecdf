/*
 * Static factories for RecyclerView layout managers: linear, grid and staggered grid. Each short
 * overload fills in defaults and delegates to the full version, which turns isVertical into the
 * VERTICAL or HORIZONTAL orientation constant.
 */
package zacx.bm.cn.zadriver.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class LayoutManagerUtils {


    /**
     * 获取默认ListView的布局管理器（纵向列表）
     * @param context
     * @return
     */
    public static LinearLayoutManager getLinearLayoutManager(Context context){
        // Defaults to vertical, not reversed: items run top to bottom like a ListView.
        return getLinearLayoutManager(context, true,false);
    }

    /**
     * 创建默认的线性LayoutManager
     */
    public static LinearLayoutManager getLinearLayoutManager(Context context, boolean isVertical, boolean reverseLayout) {
        LinearLayoutManager layoutManager;
        if (isVertical) {
            // With reverseLayout true, items start from the bottom in a vertical list, or from the
            // end in a horizontal one.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout);
        } else {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout);
        }
        return layoutManager;
    }

    /**
     *  获取默认GridView的布局管理器（竖向有边框的网格）,spanCount:一行有多少个Item
     * @param context
     * @return
     */
    public static GridLayoutManager getGridLayoutManager(Context context,int spanCount){
        // For example, getGridLayoutManager(context, 3) gives a vertical grid with 3 items per
        // row, filled from the top.
        return getGridLayoutManager(context,spanCount,true,false);
    }

    /**
     * 创建默认的网格LayoutManager
     */
    public static GridLayoutManager getGridLayoutManager(Context context, int spanCount, boolean isVertical, boolean reverseLayout) {
        GridLayoutManager layoutManager;
        if (isVertical) {
            layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, reverseLayout);
        } else {
            layoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, reverseLayout);
        }
        return layoutManager;
    }

    /**
     * 获取默认StaggeredGridView的布局管理器 （瀑布流式表格（纵向））
     * @param spanCount
     * @return
     */
    public static StaggeredGridLayoutManager getStaggeredGridLayoutManager(int spanCount){
        // Defaults to vertical; unlike the other factories, it needs no Context.
        return getStaggeredGridLayoutManager(spanCount,true);
    }

    /**
     * 创建默认的瀑布流式网格表格LayoutManager
     */
    public static StaggeredGridLayoutManager getStaggeredGridLayoutManager(int spanCount, boolean isVertical) {
        StaggeredGridLayoutManager layoutManager;
        if (isVertical) {
            layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        }
        return layoutManager;
    }
}
