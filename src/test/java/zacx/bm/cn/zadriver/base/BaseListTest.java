/*
 * Exercises the list base classes under Robolectric by reading the rows a RecyclerView has laid
 * out. Row shows each item as its text, its index and its view type, so "b1/0" means item b at
 * index 1 with type 0. rows() turns the list's children into those strings. settle runs the main
 * looper, so refresh, load-more and layout work queued there is done before each assertion.
 */
package zacx.bm.cn.zadriver.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.recycleview.BaseHeaderHolder;
import zacx.bm.cn.zadriver.recycleview.BaseMultiItemAdapter;
import zacx.bm.cn.zadriver.recycleview.BaseViewHolder;
import zacx.bm.cn.zadriver.recycleview.ViewHolderItme;
import zacx.bm.cn.zadriver.recycleview.entity.MultiItemEntity;
import zacx.bm.cn.zadriver.ui.activity.PutForwardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static zacx.bm.cn.zadriver.Host.open;

@RunWith(RobolectricTestRunner.class)
public class BaseListTest {

    /**
     * A list screen whose refresh gives `page` and whose load-more gives `more`.
     */
    public static class ListScreen extends BaseListActivity<String, BasePresent> {
        /**
         * page and more are plain fields, so a test can change the data that a later refresh or
         * load-more delivers.
         */
        List<String> page = Arrays.asList("a", "b");
        List<String> more = Arrays.asList("c");

        @Override
        public void onRefresh() {
            setDataList(page);
        }

        @Override
        protected void loadMore() {
            setDataList(more);
        }

        @Override
        protected int setEmptyLayoutID() {
            // Any existing layout can serve as the empty view, since the tests check only its
            // visibility.
            return R.layout.activity_put_forward;
        }

        @Override
        public ViewHolderItme<String> initItem(int previewType) {
            return new Row();
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        public BasePresent newP() {
            // There is no presenter; these screens set their data directly in onRefresh and
            // loadMore.
            return null;
        }
    }

    public static class ListPage extends BaseListFragment<String, BasePresent> {
        @Override
        public void onRefresh() {
            setDataList(Arrays.asList("a", "b"));
        }

        @Override
        protected void loadMore() {
        }

        @Override
        public ViewHolderItme<String> initItem(int previewType) {
            return new Row();
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        public BasePresent newP() {
            return null;
        }
    }

    static class Row extends ViewHolderItme<String> {
        TextView text;

        @Override
        public int getContentViewId() {
            // bindViews casts this layout's first child to TextView, so the layout must begin with
            // one.
            return R.layout.dialog_download_app;
        }

        @Override
        public void bindViews(View view) {
            super.bindViews(view);
            text = (TextView) ((ViewGroup) view).getChildAt(0);
        }

        @Override
        public void handleData(String model, int position, int itemType) {
            // For example, item "c" at index 1 with type 0 shows "c1/0".
            text.setText(model + position + "/" + itemType);
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Takes the first child of each row's root view. A row whose first child is not a
            // TextView, such as the header, is labelled "header".
            View first = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            rows.add(first instanceof TextView ? ((TextView) first).getText().toString() : "header");
        }
        return rows;
    }

    private static void settle() {
        // Runs the main looper for 3 s of looper time, which also runs work that was posted with a
        // delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void rowsShowAndRefreshReplacesAndLoadMoreAppends() {
        ListScreen screen = open(ListScreen.class);
        settle();
        // The first load shows page: a at index 0 and b at index 1, both with type 0.
        assertEquals(Arrays.asList("a0/0", "b1/0"), rows(screen.mRecyclerView));

        screen.page = Arrays.asList("x");
        // autoRefresh leads to onRefresh, which now delivers [x]; the assertion expects x to
        // replace the old rows.
        screen.mRefreshLayout.autoRefresh();
        settle();
        assertEquals(Arrays.asList("x0/0"), rows(screen.mRecyclerView));

        screen.mRefreshLayout.autoLoadMore();
        settle();
        // Load-more appends [c] after x, so c gets index 1.
        assertEquals(Arrays.asList("x0/0", "c1/0"), rows(screen.mRecyclerView));
    }

    @Test
    public void fragmentListShowsItsRows() {
        PutForwardActivity host = open(PutForwardActivity.class);
        ListPage page = new ListPage();
        // commitNow attaches the fragment synchronously, before settle runs the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        assertEquals(Arrays.asList("a0/0", "b1/0"), rows(page.mRecyclerView));
    }

    @Test
    public void emptyListShowsTheEmptyLayout() {
        ListScreen screen = open(ListScreen.class);
        screen.page = Collections.emptyList();
        // setDataList is called directly with an empty list. The list is then expected to be GONE
        // and the second child of layout_content, the empty view, to be visible.
        screen.setDataList(screen.page);
        settle();
        assertEquals(View.GONE, screen.mRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, screen.layout_content.getChildAt(1).getVisibility());
    }

    @Test
    public void headerViewComesFirst() {
        ListScreen screen = open(ListScreen.class);
        BaseHeaderHolder header = new BaseHeaderHolder(screen) {
            @Override
            protected void initData() {
            }

            @Override
            protected int setLayoutID() {
                return R.layout.layout_title;
            }
        };
        // The header's view is expected to become the list's first child. a and b keep indices 0
        // and 1 because the index counts only data items.
        screen.addHeadView(header);
        settle();
        assertSame(header.getView(), screen.mRecyclerView.getChildAt(0));
        assertEquals(Arrays.asList("header", "a0/0", "b1/0"), rows(screen.mRecyclerView));
    }

    static class Typed extends MultiItemEntity {
        Typed(int type) {
            // itemType is the MultiItemEntity field that the adapter is expected to use as the
            // view type.
            itemType = type;
        }
    }

    @Test
    public void multiItemAdapterGivesEachItemItsOwnTypeAfterTheHeaders() {
        Context context = open(ListScreen.class);
        final List<String> made = new ArrayList<>();
        BaseMultiItemAdapter<Typed> adapter = new BaseMultiItemAdapter<Typed>(context, Arrays.asList(new Typed(5), new Typed(9))) {
            @Override
            public ViewHolderItme setItem(int viewType) {
                // Records each view type that a row is built for; building the header holder is
                // expected not to call setItem.
                made.add("item " + viewType);
                return new ViewHolderItme<Typed>() {
                    @Override
                    public int getContentViewId() {
                        return R.layout.fragment_my_scheduling;
                    }

                    @Override
                    public void handleData(Typed model, int position, int itemType) {
                        made.add("bound " + position + "/" + itemType);
                    }
                };
            }
        };
        View header = new View(context);
        adapter.addHeaderView(header);
        // One header plus two items gives 3 positions.
        assertEquals(3, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // Position 0 is the header, whose holder is expected to reuse the exact view that was
        // added.
        assertSame(header, adapter.createViewHolder(parent, adapter.getItemViewType(0)).itemView);
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(parent, adapter.getItemViewType(2));
        // Position 2 is data index 1, which is Typed(9). The adapter asks setItem for type 9 and
        // binds with position 1 and type 9, so made holds exactly these two entries.
        adapter.bindViewHolder(holder, 2);
        assertEquals(Arrays.asList("item 9", "bound 1/9"), made);
    }
}
