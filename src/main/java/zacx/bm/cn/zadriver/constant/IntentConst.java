package zacx.bm.cn.zadriver.constant;

/**
 * all key_value about Intent extras
 */

public class IntentConst {

    /**
     * Request code 0x11, which is 17 in decimal. Keep it distinct from other request codes used by
     * the same activity.
     */
    public static final int CODE_SIDEREQUEST = 0X11;

    public static final String KEY_APPVERSION_INFO = "MainToUpdateVersion";
}
