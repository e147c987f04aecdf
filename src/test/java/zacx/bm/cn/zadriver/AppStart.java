/*
 * Runs the app's launch path under Robolectric with native graphics. First it starts a local API
 * server reporting 1.0.0 as the latest version, with no forced update. It opens the launcher
 * activity, grants each permission the app asks for, then opens the next screen the app starts.
 * Once no visible ImageView lacks a drawable, it prints the screen's class and visible texts and
 * saves a PNG of the decor view.
 */
package zacx.bm.cn.zadriver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import driverapi.DriverApiServer;

import static zacx.bm.cn.zadriver.Host.answerPermissions;
import static zacx.bm.cn.zadriver.Host.api;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;
import static zacx.bm.cn.zadriver.Host.waitFor;

/**
 * The app's start in its host: the API stand-in on 127.0.0.1, the launcher screen as a phone
 * opens it, the permissions allowed as a user would, then the screen the app shows, its texts
 * and a screenshot in target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        File apk = new File("target/stand-in/driver.apk");
        apk.getParentFile().mkdirs();
        // A 64 KiB file is written so the server has an apk file to offer for download.
        Files.write(apk.toPath(), new byte[64 * 1024]);
        // api() also sets the zadriver.api property. HttpHelper.BASE_URL reads that property when
        // HttpHelper is first loaded, so this call must come before the app first uses HttpHelper.
        DriverApiServer server = api("1.0.0", false, apk);

        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The launcher is expected to open the permission screen first; answerPermissions opens
        // that screen and grants every permission it requested.
        answerPermissions(true);
        // A one-element array lets the lambda keep the intent it found. waitFor runs the main
        // looper between polls.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        Activity screen = open(next[0]);
        final View decor = screen.getWindow().getDecorView();
        // Waits until images that load later are in place, so the screenshot shows them; waitFor
        // fails after about 10 s.
        waitFor(() -> !missingImage(decor));

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Texts:" + (texts.length() == 0 ? " (none)" : texts));
        // Bitmap.createBitmap throws for a zero width or height, so this step relies on the decor
        // view having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static boolean missingImage(View view) {
        // Hidden subtrees are skipped, so an empty image behind a GONE or INVISIBLE view does not
        // hold up the wait.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() == null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (missingImage(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text is added in brackets, in depth-first order, giving for example " [a]
        // [b]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
