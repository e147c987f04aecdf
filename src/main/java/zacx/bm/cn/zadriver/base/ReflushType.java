/*
 * Int constants for the list refresh modes. The source-retained IntDef lets lint restrict values
 * annotated with ReflushMode to these four.
 */
package zacx.bm.cn.zadriver.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 刷新模式
 */
public class ReflushType {

    /**
     * The values must stay distinct, because the list templates switch on them.
     */
    public static final int BOTH = 0;
    public static final int REFRESH = 1;
    public static final int LODEMORE = 2;
    public static final int NONE = 3;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BOTH, REFRESH, LODEMORE, NONE})
    public @interface ReflushMode {
    }

}
