/*
 * Tests the in-app update flow that the portal starts when it opens. setUp clears the new-install
 * flag, grants all permissions and writes a 300 KiB file of seeded random bytes, which is passed
 * to api as the update file. updateDialogOf configures Host.api with a server version, a force
 * flag and a file, opens WebViewActivity and waits for the update dialog. The tests then check the
 * version comparison, the forced variant, downloading the file and handing it to the installer,
 * and the path through the unknown-sources settings screen.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.dialog.DownLoadAppDialog;
import zacx.bm.cn.zadriver.dialog.UploadDialog;
import zacx.bm.cn.zadriver.util.cache.SPF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zacx.bm.cn.zadriver.Host.api;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.grantAll;
import static zacx.bm.cn.zadriver.Host.open;
import static zacx.bm.cn.zadriver.Host.waitFor;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private File apk;
    /**
     * Kept so a test can deliver an activity result to the screen that showed the dialog.
     */
    private WebViewActivity portal;

    @Before
    public void setUp() throws Exception {
        SPF.setNewInstall(false);
        grantAll();
        apk = File.createTempFile("driver", ".apk");
        byte[] bytes = new byte[300 * 1024];
        // Seed 1 makes the bytes the same on every run, and the downloaded copy is compared byte
        // for byte.
        new Random(1).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
    }

    private Dialog updateDialogOf(String version, boolean force, File apk) throws InterruptedException {
        api(version, force, apk);
        portal = open(WebViewActivity.class);
        // The dialog appears only after the version check answers, so the test polls for it
        // instead of asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheDialogAndAForcedOneHidesClose() throws Exception {
        Dialog optional = updateDialogOf("1.0.1", false, apk);
        assertEquals("修复已知问题", ((TextView) optional.findViewById(R.id.tv_upload_context)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.iv_del).getVisibility());

        // Dismissing the dialog and resetting ShadowDialog clears the latest dialog, so the wait
        // for the forced dialog cannot be satisfied by the first one.
        optional.dismiss();
        ShadowDialog.reset();
        Dialog forced = updateDialogOf("1.1.0", true, apk);
        assertEquals(View.GONE, forced.findViewById(R.id.iv_del).getVisibility());
    }

    private static void assertNoDialogWithin500ms() throws InterruptedException {
        // Fifty rounds of a 10 ms sleep and a looper pass give a late reply about 500 ms to post a
        // dialog before the test asserts that none appeared.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void versionNotNewerShowsNoDialog() throws Exception {
        api("1.0.0", false, apk);
        open(WebViewActivity.class);
        assertNoDialogWithin500ms();

        // Parts compare as numbers: 1.10.0 is newer than 1.9.0.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.10.0";
        api("1.9.0", true, apk);
        open(WebViewActivity.class);
        assertNoDialogWithin500ms();
    }

    @Test
    public void okDownloadsTheApkAndStartsTheInstaller() throws Exception {
        // With install permission already available, OK goes straight to the download dialog.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        updateDialogOf("1.0.1", false, apk).findViewById(R.id.bt_upload).performClick();
        final Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownLoadAppDialog);

        // The installer intent marks completion, so the test waits for it before reading the
        // progress text.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("100%", ((TextView) download.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        // The file is shared through the app's FileProvider content URI. Its last path segment
        // names the saved file under external storage, and that file's bytes must equal the
        // source.
        assertEquals("content", uri.getScheme());
        assertEquals("zacx.bm.cn.zadriver.fileprovider", uri.getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void okWithoutInstallPermissionAsksForItAndAFailedDownloadToasts() throws Exception {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        // A file that does not exist makes the download fail.
        File missing = new File(apk.getParentFile(), "missing.apk");
        Dialog dialog = updateDialogOf("1.0.1", false, missing);
        dialog.findViewById(R.id.bt_upload).performClick();
        // Without the permission, OK opens the unknown-sources settings screen instead of
        // downloading.
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // Granting the permission and then returning from settings resumes the flow: the download
        // dialog opens and the failed fetch ends in an error toast.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(portal).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadAppDialog);
        waitFor(() -> "连接错误！请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
