/*
 * Drives the launch screen and the guide pager under Robolectric, checking which screen each one
 * leads to. The launch helper swaps RxJava's computation scheduler for a TestScheduler before
 * opening LaunchActivity. It then answers the permission request and advances that virtual clock
 * by one second, so the delayed hop to the next screen fires without real waiting. tearDown resets
 * the RxJava hooks so later tests get real schedulers back. The guide test instead moves the main
 * looper forward, because the pager reveal there runs on looper time rather than on the Rx clock.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.util.cache.ACache;
import zacx.bm.cn.zadriver.util.cache.SPF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zacx.bm.cn.zadriver.Host.answerPermissions;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;

@RunWith(RobolectricTestRunner.class)
public class LaunchGuideTest {

    /**
     * Virtual clock used by launch(). Time moves only when advanceTimeBy is called, so nothing
     * delayed on the computation scheduler runs on its own.
     */
    private TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private LaunchActivity launch(boolean allow) throws Exception {
        // Installed before open() so that any timer the activity starts while opening is bound to
        // the TestScheduler and not to a real thread pool.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LaunchActivity launch = open(LaunchActivity.class);
        answerPermissions(allow);
        // One virtual second lets the delayed launch step run; nextScreen() is only checked after
        // this.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        return launch;
    }

    @Test
    public void grantedLaunchOpensGuideOnFirstRunThenPortal() throws Exception {
        LaunchActivity launch = launch(true);
        assertEquals(GuideActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Granted before, so the launch goes on at once.
        SPF.setNewInstall(false);
        launch = open(LaunchActivity.class);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(WebViewActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void deniedLaunchToastsAndStays() throws Exception {
        LaunchActivity launch = launch(false);
        // A denial leaves the user on the launch screen: a toast, no started activity and no
        // finish.
        assertEquals("拒绝权限无法使用", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
        assertFalse(launch.isFinishing());
    }

    @Test
    public void guideShowsPagerAfterOneSecondAndSecondPageMarksInstallSeen() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        assertEquals(View.GONE, pager.getVisibility());
        // Running the main looper one second ahead executes the posted reveal; before it the pager
        // is GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.iv_launch).getVisibility());

        // Only two pages. Tapping the first page must not clear the install flag; only the page
        // that carries a click listener does.
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertTrue(SPF.isNewInstall());
        pageWithClick(pager).performClick();
        assertTrue(guide.isFinishing());
        // The flag is read back only after ACache.init with the application, so the assertion goes
        // through a freshly initialised cache.
        ACache.init(app());
        assertFalse(SPF.isNewInstall());
    }

    /**
     * Scans the pager's children in order and returns the first one with a click listener. If none
     * has one, it fails the test instead of returning null.
     */
    private static View pageWithClick(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) return pager.getChildAt(i);
        }
        throw new AssertionError("no clickable page");
    }

    @Test
    public void guideBackFinishesEveryOpenScreen() {
        // The wallet screen is opened first only so that a second activity is alive; a handled
        // back key on the guide must finish both.
        MyWalletActivity wallet = open(MyWalletActivity.class);
        GuideActivity guide = open(GuideActivity.class);
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(wallet.isFinishing());
        assertTrue(guide.isFinishing());
    }
}
