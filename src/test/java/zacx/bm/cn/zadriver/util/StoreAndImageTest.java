/*
 * Checks under Robolectric that values written through SPF still read back after ACache is
 * initialised again, that keys never written read as unset defaults, and that an asset image
 * loaded into one ImageView and then released can be loaded into a second view whose bitmap is not
 * recycled. The image test polls with waitFor until each view holds a BitmapDrawable, rather than
 * assuming the drawable is set when loadImage returns.
 */
package zacx.bm.cn.zadriver.util;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zacx.bm.cn.zadriver.bean.ALoginBean;
import zacx.bm.cn.zadriver.ui.activity.PutForwardActivity;
import zacx.bm.cn.zadriver.util.cache.ACache;
import zacx.bm.cn.zadriver.util.cache.SPF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.open;
import static zacx.bm.cn.zadriver.Host.waitFor;

@RunWith(RobolectricTestRunner.class)
public class StoreAndImageTest {

    @Test
    public void storedValuesSurviveARestart() {
        ALoginBean.Result user = new ALoginBean.Result();
        user.id = 7;
        user.token = "t-1";
        SPF.setPhone("13800000000");
        SPF.setKeyRealname(true);
        SPF.setNewInstall(false);
        SPF.setUserInfo(user);

        // Calling ACache.init again after the writes is what this test treats as the restart; the
        // reads below must still see the stored values.
        ACache.init(app());
        assertEquals("13800000000", SPF.getPhone());
        assertTrue(SPF.isKeyRealName());
        assertFalse(SPF.isNewInstall());
        // Only a stored user makes isLogin true here; the next test shows it false when none is
        // stored.
        assertTrue(SPF.isLogin());
        assertEquals("t-1", SPF.getUserInfo().token);
        assertEquals(7, SPF.getUserInfo().id);
    }

    @Test
    public void absentKeysReadAsUnsetAndRemoveTellsWhetherAnythingWent() {
        // This test writes nothing before these reads, so each gives its default: a null phone,
        // new install true, and real-name and login false.
        assertNull(SPF.getPhone());
        assertTrue(SPF.isNewInstall());
        assertFalse(SPF.isKeyRealName());
        assertFalse(SPF.isLogin());
        // quitLogin reports false when no user info is stored, and true once setUserInfo below has
        // stored one.
        assertFalse(SPF.quitLogin());

        SPF.setUserInfo(new ALoginBean.Result());
        assertTrue(SPF.quitLogin());
        assertFalse(SPF.isLogin());
        // Writing true and then false checks that the later write replaces the earlier one.
        SPF.setKeyRealname(true);
        SPF.setKeyRealname(false);
        assertFalse(SPF.isKeyRealName());
    }

    @Test
    public void assetImageLoadsIntoImageViewAndShowsAgainFromGlidesCacheAfterRelease() throws InterruptedException {
        PutForwardActivity activity = open(PutForwardActivity.class);
        final ImageView view = new ImageView(activity), again = new ImageView(activity);
        ImageUtils.loadImage(activity, "file:///android_asset/guide_one.png", view);
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);

        // The first view is released before the second load, so the final assertion checks that
        // the second view is not given a bitmap that this release recycled.
        ImageUtils.releaseImageViewResouce(view);
        ImageUtils.loadImage(activity, "file:///android_asset/guide_one.png", again);
        waitFor(() -> again.getDrawable() instanceof BitmapDrawable);
        assertFalse(((BitmapDrawable) again.getDrawable()).getBitmap().isRecycled());
    }
}
