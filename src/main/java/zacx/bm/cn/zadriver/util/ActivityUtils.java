/*
 * Static helpers that start activities from an Activity or a support Fragment. Each builds an
 * explicit Intent on the application context from BaseApplication.getInstance(), may add a Bundle
 * as extras, and launches it through the caller. The WithFinish variants then close the calling
 * activity. The ForResult variants pass a request code and print any exception instead of throwing
 * it. A last overload opens a URL with ACTION_VIEW.
 */
package zacx.bm.cn.zadriver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import zacx.bm.cn.zadriver.app.BaseApplication;

/**
 * Activity开启的工具类
 */

public class ActivityUtils {

    /**
     * The application context only names the target component; the activity's own startActivity
     * does the launch, so no new-task flag is needed.
     */
    public static void JumpTo(Activity act, Class<?> cls) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        act.startActivity(intent);
    }

    /**
     * Launching through the fragment keeps the call tied to the fragment's host activity.
     */
    public static void JumpTo(Fragment fragment, Class<?> cls) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        fragment.startActivity(intent);
    }

    public static void JumpToWithfinsh(Activity act, Class<?> cls) {
        JumpTo(act, cls);
        // finish runs after startActivity returns, so the caller closes while the new screen
        // opens.
        act.finish();
    }

    public static void JumpToWithfinsh(Fragment fragment, Class<?> cls) {
        JumpTo(fragment, cls);
        // getActivity() is null once the fragment is detached, so this call needs the fragment to
        // still be attached.
        fragment.getActivity().finish();
    }

    public static void JumpTo(Activity act, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    public static void JumpTo(Fragment fragment, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    public static void JumpToWithFinish(Activity act, Class<?> cls, Bundle bundle) {
        ActivityUtils.JumpTo(act, cls, bundle);
        act.finish();
    }

    public static void JumpToWithFinish(Fragment fragment, Class<?> cls, Bundle bundle) {
        ActivityUtils.JumpTo(fragment, cls, bundle);
        fragment.getActivity().finish();
    }

    public static void JumpToForResult(Activity act, Class<?> cls, int requestCode) {
        // The try block covers both building and launching, so a failure such as a target with no
        // declared activity is only printed and the caller gets no signal.
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), cls);
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JumpToForResult(Activity act, Class<?> cls, int requestCode, Bundle bundle) {
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), cls);
            intent.putExtras(bundle);
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JumpToForResult(Fragment fragment, Class<?> cls, int requestCode) {
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), cls);
            // Calling the fragment's own startActivityForResult lets the result come back to this
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JumpToForResult(Fragment fragment, Class<?> cls, int requestCode, Bundle bundle) {
        try {
            Intent intent = new Intent(BaseApplication.getInstance(), cls);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转浏览器
     *
     * @param activity 当前的Activity
     * @param url      需要跳转的url
     */
    public static void JumpTo(Activity activity, String url) {

        try {
            // Uri.parse does not validate the text; a null url, or one no installed app can open,
            // fails here or at startActivity and is caught and printed.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
