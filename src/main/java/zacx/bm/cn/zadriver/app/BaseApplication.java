package zacx.bm.cn.zadriver.app;

import android.app.Application;

import zacx.bm.cn.zadriver.util.cache.SPF;

/**
 * The application. It opens the local store first, so every SPF accessor works from the first
 * screen.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPF.init(this);
    }
}
