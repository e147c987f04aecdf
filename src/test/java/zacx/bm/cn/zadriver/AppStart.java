package zacx.bm.cn.zadriver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import driverapi.DriverApiServer;

import static org.robolectric.Shadows.shadowOf;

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
        Files.write(apk.toPath(), new byte[64 * 1024]);
        DriverApiServer server = new DriverApiServer(0, "1.0.0", false, "", apk);
        server.start();
        System.setProperty("zadriver.api", server.getBaseUrl());

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launcher);

        Intent ask = shadowOf(app).getNextStartedActivity();
        Activity acp = open(ask);
        ShadowActivity.PermissionsRequest request = shadowOf(acp).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        acp.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null;
        }
        if (next != null) screen = open(next);
        waitForImages(screen.getWindow().getDecorView());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Texts:" + (texts.length() == 0 ? " (none)" : texts));
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitForImages(View root) throws InterruptedException {
        for (int i = 0; i < 100 && missingImage(root); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean missingImage(View view) {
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
