/*
 * Checks Acp's two paths under Robolectric, going through AcpUtils. A request for permissions that
 * are all granted answers at once and starts no screen. A mixed request starts AcpActivity with
 * only the missing permissions and reports those the answer denies. Each listener call is recorded
 * as a string in answers so whole sequences can be compared.
 */
package zacx.bm.cn.zadriver.acp;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zacx.bm.cn.zadriver.ui.activity.PutForwardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;

@RunWith(RobolectricTestRunner.class)
public class AcpTest {

    private final List<String> answers = new ArrayList<>();

    private void request(Activity activity, String... permissions) {
        AcpUtils.request(activity, new AcpListener() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void onDenied(List<String> denied) {
                answers.add("denied " + denied);
            }
        }, permissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // The shadow application grants CAMERA, so checkSelfPermission reports it as granted.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        request(open(PutForwardActivity.class), Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("granted"), answers);
        // nextScreen returns null here, which means Acp started no activity.
        assertNull(nextScreen());
    }

    @Test
    public void onlyTheMissingPermissionsAreAskedAndTheDeniedOnesReported() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        request(open(PutForwardActivity.class), Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // The intent Acp started names AcpActivity. Opening it runs onCreate, whose permission
        // request the shadow records.
        AcpActivity screen = (AcpActivity) open(nextScreen());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));

        // 0x20 matches AcpActivity's request code. 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED, so CALL_PHONE passes and only READ_PHONE_STATE is reported as denied.
        screen.onRequestPermissionsResult(0x20, asked, new int[]{0, -1});
        assertEquals(Arrays.asList("denied [" + Manifest.permission.READ_PHONE_STATE + "]"), answers);
    }
}
