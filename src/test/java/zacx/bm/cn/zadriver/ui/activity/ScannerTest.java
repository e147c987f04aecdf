/*
 * Tests the QR scanning screen against Robolectric's camera shadow. setUp registers one camera for
 * the activity to use. frame builds a synthetic preview buffer carrying a code, and the test feeds
 * it through the preview callback the activity installed. The tests check the decoded result and
 * how it is returned, the camera release on pause, the back icon, and, in native graphics mode,
 * that the drawn title bar keeps its height and colour over the preview.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import zacx.bm.cn.zadriver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Preview size the frames are built for. An NV21 buffer holds WIDTH*HEIGHT luma bytes plus
     * half as many chroma bytes: 640*480*3/2 = 460800 bytes.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Before
    public void setUp() {
        // Registers camera id 0 with default info before each activity is opened.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /**
     * An NV21 preview frame with a QR code of the text on white.
     */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // Luma starts all white, and the chroma half is set to 128, the neutral value, so the
        // frame has no colour.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        // The 400x400 code is drawn black at x 120, y 40, which centres it: (640-400)/2 = 120 and
        // (480-400)/2 = 40.
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (code.get(x, y)) frame[(y + 40) * WIDTH + x + 120] = 0;
            }
        }
        return frame;
    }

    @Test
    public void previewFrameWithACodeReturnsItsIdAndReleasesTheCamera() throws Exception {
        ActivityController<ScannerCodeActivity> controller = Robolectric.buildActivity(ScannerCodeActivity.class).setup();
        ScannerCodeActivity scanner = controller.get();
        // The activity's private camera field, read by reflection so its shadow can be driven.
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");

        // An all-zero frame carries no code, so the activity keeps scanning.
        shadowOf(camera).invokePreviewCallback(new byte[WIDTH * HEIGHT * 3 / 2]);
        assertFalse(scanner.isFinishing());
        // For a code with the text "id:42 x", only 42 comes back as the data extra, with
        // RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame("id:42 x"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("42", shadowOf(scanner).getResultIntent().getStringExtra("data"));

        // Pausing must release the camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void backIconCancels() {
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        // The back icon finishes the screen with RESULT_CANCELED.
        scanner.findViewById(R.id.iv_title_left).performClick();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBarStaysA48dpBarOverTheUncoveredPreview() {
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        View decor = scanner.getWindow().getDecorView();
        // NATIVE graphics mode makes decor.draw render real pixels, so the bitmap can be sampled.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] bar = new int[2];
        scanner.findViewById(R.id.tv_header).getLocationInWindow(bar);
        int primary = scanner.getResources().getColor(R.color.colorPrimary);
        float dp = scanner.getResources().getDisplayMetrics().density;

        // The height in pixels is 48dp times the density, rounded; at density 2, for example, that
        // is 96.
        assertEquals(Math.round(48 * dp), scanner.findViewById(R.id.tv_header).getHeight());
        // Pixels are sampled one pixel in from the left edge. Just inside the bar's top, the pixel
        // is the primary colour; just below its 48dp bottom, it is not, and neither is the middle
        // of the screen, so the bar colour does not cover the preview.
        assertEquals(primary, screen.getPixel(1, bar[1] + 1));
        assertNotEquals(primary, screen.getPixel(1, bar[1] + Math.round(48 * dp) + 1));
        assertNotEquals(primary, screen.getPixel(1, screen.getHeight() / 2));
    }
}
