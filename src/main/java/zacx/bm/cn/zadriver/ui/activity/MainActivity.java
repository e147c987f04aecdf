/*
 * Hosts the four-tab main screen, where the tab index selects which of four fragments in
 * fl_fragment is visible. initView builds the tab entries and fragments, then initfragments either
 * adopts fragments the FragmentManager restored under tags "0" to "3" or adds all four hidden and
 * shows the first; chooseFragment later shows the selected one and hides the rest. The list order
 * must match the tab order, because tab positions are used directly as list indices and as tags.
 * Back needs two presses within two seconds to finish and post an ExitEvent.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BaseFragment;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.event.ExitEvent;
import zacx.bm.cn.zadriver.ui.fragment.CurrentSchedulingFragment;
import zacx.bm.cn.zadriver.ui.fragment.HistorySchedulingFragment;
import zacx.bm.cn.zadriver.ui.fragment.MySchedulingFragment;
import zacx.bm.cn.zadriver.ui.fragment.UserFragment;
import zacx.bm.cn.zadriver.util.ToastUtils;
import zacx.bm.cn.zadriver.view.CustomViewPager;
import zacx.bm.cn.zadriver.view.TabEntity;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    public CustomViewPager view_pager;

    /**
     * Index i holds the fragment for tab i, tagged String.valueOf(i) in the manager.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private BaseFragment mMySchedulingFragment;
    private BaseFragment mCurrentSchedulingFragment;
    private BaseFragment mHistorySchedulingFragment;
    private BaseFragment mUserFragment;
    /**
     * Time in ms of the last back press that showed the exit prompt; zero means none yet, so the
     * first press always prompts.
     */
    private long firstTime = 0;

    @Override
    protected int layoutViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        mTabEntities.clear();
        // All four tabs share the same selected and unselected icons; the order of these entries
        // fixes the positions passed to chooseFragment.
        mTabEntities.add(new TabEntity("我的排班", R.drawable.icon_map_selected, R.drawable.icon_map_unselected));
        mTabEntities.add(new TabEntity("当前排班", R.drawable.icon_map_selected, R.drawable.icon_map_unselected));
        mTabEntities.add(new TabEntity("历史排班", R.drawable.icon_map_selected, R.drawable.icon_map_unselected));
        mTabEntities.add(new TabEntity("我的", R.drawable.icon_map_selected, R.drawable.icon_map_unselected));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setCurrentTab(0);
        mMySchedulingFragment = new MySchedulingFragment();
        mCurrentSchedulingFragment = new CurrentSchedulingFragment();
        mHistorySchedulingFragment = new HistorySchedulingFragment();
        mUserFragment = new UserFragment();
        // Must run after the four fields are set, since initfragments copies them into the list.
        initfragments();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                chooseFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initfragments() {
        fragments.clear();
        fragments.add(mMySchedulingFragment);
        fragments.add(mCurrentSchedulingFragment);
        fragments.add(mHistorySchedulingFragment);
        fragments.add(mUserFragment);
        if (fragments.size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After a recreation the manager has restored the four fragments, each shown or hidden
            // as it was (the tab layout restores its tab too); they take the new ones' places.
            if (fragmentManager.findFragmentByTag("0") != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.set(i, fragmentManager.findFragmentByTag(String.valueOf(i)));
                }
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // Each fragment goes hidden into the same container under its index tag, which the
                // restore lookup above relies on; then only the first is shown, matching tab 0.
                transaction.add(R.id.fl_fragment, fragment, String.valueOf(i));
                transaction.hide(fragment);
            }
            transaction.show(fragments.get(0));
            transaction.commit();
        }
    }

    private void chooseFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment gets a show or hide in one transaction, so exactly one is visible after
        // commit; reselecting the current tab does nothing.
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public BasePresent newP() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first; only keys it leaves unhandled reach the exit logic
        // below.
        boolean b = super.onKeyDown(keyCode, event);
        if (!b) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long secondTime = System.currentTimeMillis();
                // Example: firstTime 0, press at 10,000 gives a gap over 2000, so prompt and store
                // 10,000; a press at 11,500 gives a gap of 1,500, so the activity finishes.
                if (secondTime - firstTime > 2000) {
                    ToastUtils.toastShort("再按一次退出");
                    firstTime = secondTime;
                    return true;
                } else {
                    finish();
                    EventBus.getDefault().post(new ExitEvent());
                }
            }
            // Any key the superclass left unhandled, back or not, is reported as consumed.
            b = true;
        }
        return b;
    }

}
