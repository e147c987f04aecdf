/*
 * Reads the screen width from the system Resources, which needs no Context.
 */
package zacx.bm.cn.zadriver.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
