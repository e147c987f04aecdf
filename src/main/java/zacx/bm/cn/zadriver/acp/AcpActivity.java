/*
 * Requests the permissions passed in its intent as soon as it is created. When the system answers,
 * it finishes and forwards the answer to the Acp singleton.
 */
package zacx.bm.cn.zadriver.acp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Invisible screen that asks Android for the permissions Acp hands it, then reports back and
 * closes.
 */
public class AcpActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * The callback does not check requestCode, so any permission result this screen receives is
     * forwarded.
     */
    private static final int REQUEST_CODE = 0x20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // finish runs before forwarding, so the listener is called while this screen is already
        // finishing.
        finish();
        Acp.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
    }
}
