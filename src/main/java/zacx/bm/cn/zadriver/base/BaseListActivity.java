/*
 * Template activity for a pull-to-refresh list. init wires a RecyclerView to an adapter over a
 * private list, adds optional empty-state and top views, and configures the SmartRefreshLayout. It
 * then hands control to the subclass through initViews and initData. Subclasses build rows in
 * initItem and fetch pages in onRefresh and loadMore, and they deliver every result through
 * setDataList. setDataList reads the refresh layout's state to decide whether to replace or append
 * data and which spinner to finish. The adapter shares mData by reference, so the list is only
 * ever changed in place.
 */
package zacx.bm.cn.zadriver.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.recycleview.BaseHeaderHolder;
import zacx.bm.cn.zadriver.recycleview.BaseRecyclerAdapter;
import zacx.bm.cn.zadriver.recycleview.LayoutManagerUtils;
import zacx.bm.cn.zadriver.recycleview.ViewHolderItme;

/**
 * 列表模板,支持下拉刷新，上拉加载
 */

public abstract class BaseListActivity<T, E extends BasePresent> extends BaseActivity<E> implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.layout_top)
    RelativeLayout layout_top;
    /**
     * The adapter holds this same list object. Assigning a new list to the field instead of
     * clearing and refilling it would leave the adapter showing stale rows.
     */
    private List<T> mData;
    protected BaseRecyclerAdapter<T> mAdapter;
    private View top_view;
    private View empty_view;

    @Override
    protected int layoutViewId() {
        return R.layout.layout_base_list;
    }

    /**
     * Override to use a different layout manager, such as a grid; it is read once in init.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return LayoutManagerUtils.getLinearLayoutManager(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The anonymous adapter forwards row creation to initItem, so a subclass only supplies the
        // item holder for each view type.
        mAdapter = new BaseRecyclerAdapter<T>(this, mData) {
            @Override
            public ViewHolderItme<T> setItem(int viewType) {
                return initItem(viewType);
            }
        };
        mRecyclerView.setAdapter(mAdapter);


        // Any exception while inflating the optional layouts is swallowed. The affected field then
        // stays null, and setDataList skips the empty-state toggle for a null empty view.
        try {
            // A return of 0 means no empty view. It starts GONE and is shown only by setDataList
            // when the list is empty.
            if (empty_view == null && setEmptyLayoutID() != 0) {
                empty_view = LayoutInflater.from(mContext).inflate(setEmptyLayoutID(), null, false);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                empty_view.setLayoutParams(lp);
                layout_content.addView(empty_view, lp);
                empty_view.setVisibility(View.GONE);
            }

            // The top view goes into layout_top with wrap-content height, outside the scrolling
            // list.
            if (top_view == null && setTopLayoutID() != 0) {
                top_view = LayoutInflater.from(mContext).inflate(setTopLayoutID(), null, false);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                top_view.setLayoutParams(lp);
                layout_top.addView(top_view, lp);
            }


        } catch (Exception e) {
        }

        // The refresh layout is configured before initViews and initData run, so subclasses see
        // the mode and listeners already in place.
        initRefreshLayout();

        initViews(mRecyclerView, empty_view, top_view);
        initData(savedInstanceState);
    }

    protected void initRefreshLayout() {
        // onRefresh() runs directly before the listeners are registered. autoRefresh(), after the
        // mode below is set, then puts the layout into its refreshing state where refresh is on.
        onRefresh(mRefreshLayout);
        // 是否在列表滚动到底部时自动加载更多
        mRefreshLayout.setEnableAutoLoadMore(false);
        // 是否启用越界拖动（仿苹果效果）
        mRefreshLayout.setEnableOverScrollDrag(false);
        // 是否启用越界回弹
        mRefreshLayout.setEnableOverScrollBounce(false);
        // 设置是否在内容不满一页时启用上拉加载
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // An unknown mode hits default and leaves the library's enable flags as they were.
        switch (setRefreshMode()) {
            case ReflushType.BOTH:
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableRefresh(true);
                break;
            case ReflushType.REFRESH:
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.setEnableRefresh(true);
                break;
            case ReflushType.LODEMORE:
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableRefresh(false);
                break;
            case ReflushType.NONE:
                mRefreshLayout.setEnableLoadMore(false);
                mRefreshLayout.setEnableRefresh(false);
                break;
            default:
                break;
        }
        // While the layout is in the refreshing state, the next setDataList call takes the replace
        // branch and ends that refresh.
        mRefreshLayout.autoRefresh();
    }

    @ReflushType.ReflushMode
    protected int setRefreshMode() {
        return ReflushType.BOTH;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMore();
    }

    /**
     * Example: with 20 rows shown, a 10-item page that arrives while loading gives 30 rows. The
     * same page arriving while refreshing, or in neither state, replaces the 20 rows with 10.
     */
    public void setDataList(List<T> dataList) {
        if (mRefreshLayout.isRefreshing()) {
            mData.clear();
            mData.addAll(dataList);
            // The argument is a delay in milliseconds before the refresh header closes.
            mRefreshLayout.finishRefresh(10);
        } else if (mRefreshLayout.isLoading()) {
            mData.addAll(dataList);
            mRefreshLayout.finishLoadMore();
        } else {
            mData.clear();
            mData.addAll(dataList);
        }

        // With no empty view configured, an empty list still leaves the RecyclerView visible.
        if (mData.size() == 0 && empty_view != null) {
            mRecyclerView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (empty_view != null) {
                empty_view.setVisibility(View.GONE);
            }
        }
        // A full notify is used because the list may have been cleared and refilled, so item
        // positions don't map to the previous ones.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once directly from initRefreshLayout and again on every pull-down gesture.
     */
    public abstract void onRefresh();

    protected abstract void loadMore();

    public abstract ViewHolderItme<T> initItem(int previewType);

    protected abstract void initData(Bundle savedInstanceState);

    @LayoutRes
    protected int setEmptyLayoutID() {
        return 0;
    }

    @LayoutRes
    protected int setTopLayoutID() {
        return 0;
    }


    /**
     * Hook that receives the list and the optional views; emptyView and view are null when their
     * layouts are 0 or failed to inflate.
     */
    protected void initViews(RecyclerView recyclerView, View emptyView, View view) {
    }

    /**
     * 添加头部视图
     */
    protected void addHeadView(BaseHeaderHolder headerHolder) {
        // The header is added through the adapter, so it scrolls with the rows.
        mAdapter.addHeaderView(headerHolder.getView());
    }

}
