/*
 * Shows toasts from anywhere through the application instance and throttles repeated clicks. One
 * shared Toast is kept, and each show cancels it first, so rapid messages replace one another
 * instead of queueing.
 */
package zacx.bm.cn.zadriver.util;

import android.widget.Toast;

import zacx.bm.cn.zadriver.app.BaseApplication;

public class ToastUtils {

    private static Toast toast;

    public static void toastShort(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastShort(int msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * lenth is passed straight through as the toast duration, for example Toast.LENGTH_LONG.
     */
    public static void toastShort(int msg, int lenth) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getInstance(), msg, lenth);
        toast.show();
    }

    public static long LAST_CLOCK_TIME;
    /**
     * Returns true within 300 ms of the last accepted click. The time is stored only when a click
     * is accepted, so taps 200 ms and 350 ms after an accepted one give true, then false. The
     * method is synchronized on the class, so concurrent checks share one timestamp.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - LAST_CLOCK_TIME < 300) {
            return true;
        }
        LAST_CLOCK_TIME = time;
        return false;
    }

}
