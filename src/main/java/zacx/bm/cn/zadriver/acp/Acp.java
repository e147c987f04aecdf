/*
 * Checks the requested permissions against the application context. If every one is granted, it
 * answers at once with onGranted. Otherwise it starts AcpActivity in a new task with only the
 * missing ones. The listener waits in the singleton until AcpActivity calls
 * onRequestPermissionsResult, which takes the listener out and reports either granted or the
 * denied subset.
 */
package zacx.bm.cn.zadriver.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions. Those already granted are skipped; the rest are asked for by
 * AcpActivity, which reports the user's answer back here.
 */
public class Acp {

    private static Acp instance;
    private Context mContext;
    private AcpListener mListener;

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) instance = new Acp();
        // The application context replaces the caller's on every call. Starting an activity from a
        // non-activity context needs the FLAG_ACTIVITY_NEW_TASK added below.
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // For example, asking for CAMERA and CALL_PHONE while CAMERA is already granted sends only
        // CALL_PHONE to AcpActivity.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        mListener = listener;
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * A permission with no result counts as denied.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        AcpListener listener = mListener;
        // The field is cleared before the listener runs, so a repeated result finds null and the
        // listener is called once.
        mListener = null;
        if (listener == null) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // For example, permissions {A, B} with grantResults {0} reports B as denied, because
            // index 1 has no result.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
