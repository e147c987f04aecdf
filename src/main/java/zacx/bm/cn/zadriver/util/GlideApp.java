package zacx.bm.cn.zadriver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Glide图片框架
 **/

public final class GlideApp {
    /**
     * Static entry point only; no instances are made.
     */
    private GlideApp() {
    }

    /**
     * Null when no cache directory is available.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * Test-only hooks that replace the Glide singleton; the lint warning for calling them is
     * suppressed here.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Resets the Glide singleton, so later calls set it up again.
        Glide.tearDown();
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link Context}.
     *
     * @param context Any context will be used.
     * @return A RequestManager for the top level application that can be used to start a load.
     * @see #with(Activity)
     * @see #with(FragmentActivity)
     * @see #with(Fragment)
     * @see #with(android.app.Fragment)
     */
    public static GlideRequests with(Context context) {
        // The cast holds only if Glide.with returns GlideRequests; otherwise it throws
        // ClassCastException. The same applies to every with overload.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link Activity}.
     *
     * @param activity The activity to use.
     * @return A RequestManager for the given activity that can be used to start a load.
     */
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Begin a load with Glide that will be tied to the given {@link FragmentActivity}.
     *
     * @param activity The activity to use.
     * @return A RequestManager for the given FragmentActivity that can be used to start a load.
     */
    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Loads follow the support fragment's lifecycle.
     */
    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @SuppressWarnings("deprecation")
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Glide finds the fragment or activity that owns the view and ties loads to it.
     */
    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
