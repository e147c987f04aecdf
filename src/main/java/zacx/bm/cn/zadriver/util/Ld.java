package zacx.bm.cn.zadriver.util;

/**
 * Every method body is empty, so log calls compile and cost a call but print nothing. The
 * overloads accept String, Integer, Long or Object without conversion.
 */
public class Ld
{
    // info level
    public static void i(String tag, String msg)
    {
    }

    // debug level
    public static void d(String tag, String msg)
    {
    }

    // debug level
    public static void d(String tag, Integer msg)
    {
    }

    // debug level
    public static void d(String tag, Long msg)
    {
    }

    // debug level
    public static void d(String tag, Object msg)
    {
    }

    // error level
    public static void e(String tag, String msg)
    {
    }

    // error level
    public static void e(String tag, Integer msg)
    {
    }

    // error level
    public static void e(String tag, Long msg)
    {
    }

    // error level
    public static void e(String tag, Object msg)
    {
    }

}
