package zacx.bm.cn.zadriver.constant;

/**
 * only app related Constant
 */

public class Config {

    public static final String APP_ID_WX = "YOUR_WX_APP_ID";    //weixin appid
    public static final String APP_ID_CRASH = "YOUR_CRASH_APP_ID";    //crash report app id
    /**
     * Not final, so these design sizes can be reassigned at runtime. 720x1280 at density 2 is
     * 360x640 dp.
     */
    public static int UI_WIDTH = 720;        //UI width base on design draft
    public static int UI_HEIGHT = 1280;        //UI height base on design draft
    public static int UI_DENSITY = 2;        //UI density base on design draft
    public static final String AVATAR_PATH = "head_portrait.jpg";
    public static final boolean RELEASE = true;

}
