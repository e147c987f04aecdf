/*
 * Returns the device brand and model as android.os.Build reports them.
 */
package zacx.bm.cn.zadriver.util;

import android.os.Build;

public class SystemMsgUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
