/*
 * Passes the given permission names, built into AcpOptions, to the Acp instance for this activity
 * together with the callback.
 */
package zacx.bm.cn.zadriver.acp;

import android.app.Activity;

public class AcpUtils {

    public static void request(Activity context, AcpListener callBack, String... mPermissions) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions(mPermissions)
                .build(), callBack);
    }

}
