/*
 * Checks the main screen's tab bar and the screens reachable from it. selectTab clicks the tab
 * view at a given position inside the tab layout's first child and idles the main looper so the
 * fragment change is applied. shownFragment then requires exactly four fragments in the manager,
 * with exactly one of them not hidden. Together they check that tabs switch by hiding and showing
 * a fixed set of fragments, including after the activity is recreated.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.ui.fragment.CurrentSchedulingFragment;
import zacx.bm.cn.zadriver.ui.fragment.HistorySchedulingFragment;
import zacx.bm.cn.zadriver.ui.fragment.UserFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Tab views are children of the layout's first child, not of the layout itself; position 0 is
     * the first tab.
     */
    private static void selectTab(MainActivity main, int position) {
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        // Idling runs the pending transaction so the hidden flags are current when they are read.
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // There must be exactly four fragments. A second visible one fails the null check, so the
        // result is the single shown fragment, or null if all are hidden.
        assertEquals(4, fragments.size());
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void selectingATabShowsItsFragmentOnly() {
        MainActivity main = open(MainActivity.class);
        assertEquals("我的排班", main.tabLayout.getTitleView(0).getText().toString());
        selectTab(main, 2);
        assertTrue(shownFragment(main) instanceof HistorySchedulingFragment);
        assertEquals(2, main.tabLayout.getCurrentTab());
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTabAndTheSelectedTab() {
        // Built through a controller rather than open() so that this same activity can be
        // recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        selectTab(controller.get(), 2);
        // After recreate, the selected tab must survive and the fragment count must still be four,
        // so restored fragments are reused rather than added again.
        MainActivity main = controller.recreate().get();
        assertEquals(2, main.tabLayout.getCurrentTab());
        assertTrue(shownFragment(main) instanceof HistorySchedulingFragment);
        selectTab(main, 1);
        assertTrue(shownFragment(main) instanceof CurrentSchedulingFragment);
    }

    @Test
    public void walletRowOpensWalletScreenWithItsHeader() throws Exception {
        MainActivity main = open(MainActivity.class);
        selectTab(main, 3);
        assertTrue(shownFragment(main) instanceof UserFragment);
        main.findViewById(R.id.ll_wallet).performClick();
        ShadowLooper.idleMainLooper();

        // nextScreen() gives the intent the row started, and open launches it to get the wallet
        // activity.
        MyWalletActivity wallet = (MyWalletActivity) open(nextScreen());
        assertEquals("我的钱包", ((TextView) wallet.findViewById(R.id.tv_header)).getText().toString());
        TextView right = wallet.findViewById(R.id.tv_title_right);
        assertEquals("提现记录", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void withdrawScreenOpensWithItsLayout() {
        PutForwardActivity screen = open(PutForwardActivity.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Only checks that the content view has a root with at least one child, meaning the layout
        // was inflated.
        assertNotNull(((ViewGroup) content.getChildAt(0)).getChildAt(0));
    }
}
