/*
 * Wraps Glide loads into an ImageView or a custom target behind one-call helpers. Each group of
 * overloads takes a Context, View, Activity, FragmentActivity or Fragment, which Glide uses to
 * pick the request manager and so the lifecycle the load is tied to. Within a group the variants
 * combine a placeholder (R.drawable.ic_transparent by default), an optional circle crop and an
 * optional fixed size converted with AutoUtils. The bitmap and GIF helpers deliver the decoded
 * result to a SimpleTarget instead of a view. The two remaining methods release a view's bitmap
 * and fetch a file synchronously.
 */
package zacx.bm.cn.zadriver.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.zhy.autolayout.utils.AutoUtils;

import zacx.bm.cn.zadriver.R;

public class ImageUtils {

    /**
     * Circle-cropped load with the default placeholder. Both sizes go through getPercentWidthSize,
     * so width and height are converted by the same width-based ratio and keep their proportion.
     * For example, if that conversion multiplies by 1.5, a 40 by 60 request becomes 60 by 90.
     */
    public static void loadImageCircleByDefault(Context context, Object object, ImageView target, int width, int height) {
        // The placeholder shows while the load runs. bitmapTransform applies CircleCrop to the
        // decoded image, and override fixes the decode size instead of measuring the view.
        GlideApp.with(context).load(object)
                .placeholder(R.drawable.ic_transparent)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    /**
     * Same as the method above, but the caller chooses the placeholder resource.
     */
    public static void loadImageCircle(Context context, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(context).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    /**
     * No override here, so Glide sizes the image from the ImageView's own dimensions.
     */
    public static void loadImageCircle(Context context, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(context).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }

    /**
     * Plain load at a fixed size. Width and height are converted the same way as in the circle
     * variants.
     */
    public static void loadImage(Context context, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(context).load(object)
                .placeholder(placeholder)
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImage(Context context, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(context).load(object)
                .placeholder(placeholder)
                .into(target);
    }

    public static void loadImage(Context context, Object object, ImageView target, int width, int height) {
        // Delegates to the fixed-size overload with ic_transparent as the placeholder.
        loadImage(context, object, target, width, height, R.drawable.ic_transparent);
    }

    public static void loadImage(Context context, Object object, ImageView target) {
        loadImage(context, object, target, R.drawable.ic_transparent);
    }

    /**
     * 直接加载原图
     */
    public static void loadImageNoDefaultImg(Context context, Object object, ImageView target) {
        // No placeholder is set and no size is forced, so Glide sizes the load from the view.
        GlideApp.with(context).load(object)
                .into(target);
    }

    /**
     * View overloads. Glide resolves the request manager from the Activity or Fragment that hosts
     * the view, so the load follows that host's lifecycle.
     */
    public static void loadImageCircle(View view, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(view).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImageCircle(View view, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(view).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }

    public static void loadImage(View view, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(view).load(object)
                .placeholder(placeholder)
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImage(View view, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(view).load(object)
                .placeholder(placeholder)
                .into(target);
    }

    public static void loadImage(View view, Object object, ImageView target, int width, int height) {
        loadImage(view, object, target, width, height, R.drawable.ic_transparent);
    }

    public static void loadImage(View view, Object object, ImageView target) {
        loadImage(view, object, target, R.drawable.ic_transparent);
    }

    public static void loadImageNoDefaultImg(View view, Object object, ImageView target) {
        GlideApp.with(view).load(object)
                .into(target);
    }

    /**
     * Activity overloads tie the load to that activity's lifecycle. Glide refuses to start a load
     * for an activity that is already destroyed.
     */
    public static void loadImageCircle(Activity activity, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(activity).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    /**
     * Square variant that uses the single width for both sides. Its int parameters come in a
     * different order from the overload above (placeholder before width). The compiler cannot
     * catch a swap, so check the order at each call.
     */
    public static void loadImageCircle(Activity activity, Object object, ImageView target, @DrawableRes int placeholder, int width) {
        GlideApp.with(activity).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(width))
                .into(target);
    }

    public static void loadImage(Activity activity, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(activity).load(object)
                .placeholder(placeholder)
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImage(Activity activity, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(activity).load(object)
                .placeholder(placeholder)
                .into(target);
    }

    public static void loadImage(Activity activity, Object object, ImageView target, int width, int height) {
        loadImage(activity, object, target, width, height, R.drawable.ic_transparent);
    }

    public static void loadImage(Activity activity, Object object, ImageView target) {
        loadImage(activity, object, target, R.drawable.ic_transparent);
    }

    public static void loadImageNoDefaultImg(Activity activity, Object object, ImageView target) {
        GlideApp.with(activity).load(object)
                .into(target);
    }

    /**
     * FragmentActivity overloads, with the same set of variants as the Activity group.
     */
    public static void loadImageCircle(FragmentActivity fragmentActivity, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(fragmentActivity).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImageCircle(FragmentActivity fragmentActivity, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(fragmentActivity).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }

    public static void loadImage(FragmentActivity fragmentActivity, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(fragmentActivity).load(object)
                .placeholder(placeholder)
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImage(FragmentActivity fragmentActivity, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(fragmentActivity).load(object)
                .placeholder(placeholder)
                .into(target);
    }

    public static void loadImage(FragmentActivity fragmentActivity, Object object, ImageView target, int width, int height) {
        loadImage(fragmentActivity, object, target, width, height, R.drawable.ic_transparent);
    }

    public static void loadImage(FragmentActivity fragmentActivity, Object object, ImageView target) {
        loadImage(fragmentActivity, object, target, R.drawable.ic_transparent);
    }

    public static void loadImageNoDefaultImg(FragmentActivity fragmentActivity, Object object, ImageView target) {
        GlideApp.with(fragmentActivity).load(object)
                .into(target);
    }

    /**
     * Support Fragment overloads. Glide ties these loads to the fragment's lifecycle rather than
     * to the activity's.
     */
    public static void loadImageCircle(Fragment fragment, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(fragment).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImageCircle(Fragment fragment, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(fragment).load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }

    public static void loadImage(Fragment fragment, Object object, ImageView target, int width, int height, @DrawableRes int placeholder) {
        GlideApp.with(fragment).load(object)
                .placeholder(placeholder)
                .override(AutoUtils.getPercentWidthSize(width), AutoUtils.getPercentWidthSize(height))
                .into(target);
    }

    public static void loadImage(Fragment fragment, Object object, ImageView target, @DrawableRes int placeholder) {
        GlideApp.with(fragment).load(object)
                .placeholder(placeholder)
                .into(target);
    }

    public static void loadImage(Fragment fragment, Object object, ImageView target, int width, int height) {
        loadImage(fragment, object, target, width, height, R.drawable.ic_transparent);
    }

    public static void loadImage(Fragment fragment, Object object, ImageView target) {
        loadImage(fragment, object, target, R.drawable.ic_transparent);
    }

    public static void loadImageNoDefaultImg(Fragment fragment, Object object, ImageView target) {
        GlideApp.with(fragment).load(object)
                .into(target);
    }

    /**
     * @param object     图片源
     * @param width      宽度
     * @param height     高度
     * @param placeholder      默认图片
     * @param target     拓展Target
     * @function 加在圆形图片为Bitmap
     */
    public static void loadImageCircleAsBitmap(Context context, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        // Decodes to a Bitmap and hands it to target. Unlike the ImageView helpers, width and
        // height reach override unconverted, so they are taken as pixel sizes.
        GlideApp.with(context).asBitmap().load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(width, height)
                .into(target);
    }

    /**
     * @function 加在圆形图片为Bitmap
     */
    public static void loadImageCircleAsBitmap(Activity activity, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        GlideApp.with(activity).asBitmap().load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(width, height)
                .into(target);
    }

    /**
     * @function 加在圆形图片为Bitmap
     */
    public static void loadImageCircleAsBitmap(Fragment fragment, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        GlideApp.with(fragment).asBitmap().load(object)
                .placeholder(placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .override(width, height)
                .into(target);
    }

    /**
     * Bitmap load without the circle crop. The sizes are again used as given.
     */
    public static void loadImageAsBitmap(Context context, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        GlideApp.with(context).asBitmap().load(object)
                .placeholder(placeholder)
                .override(width, height)
                .into(target);
    }

    public static void loadImageAsBitmap(Activity activity, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        GlideApp.with(activity).asBitmap().load(object)
                .placeholder(placeholder)
                .override(width, height)
                .into(target);
    }

    public static void loadImageAsBitmap(Fragment fragment, Object object, int width, int height, @DrawableRes int placeholder, SimpleTarget<Bitmap> target) {
        GlideApp.with(fragment).asBitmap().load(object)
                .placeholder(placeholder)
                .override(width, height)
                .into(target);
    }

    public static void loadImageAsGif(Activity activity, Object object, SimpleTarget<GifDrawable> target) {
        // Decodes as an animated GifDrawable. A source that is not a GIF fails and goes to the
        // target's failure callback instead of being shown as a still image.
        GlideApp.with(activity).asGif().load(object).into(target);
    }

    /**
     * 资源回收
     * 释放ImageView 引用的bitmap对象
     */
    public static void releaseImageViewResouce(ImageView mImageView) {
        if (mImageView == null) {
            return;
        }
        Drawable drawable = mImageView.getDrawable();
        // Only BitmapDrawable content is released. Any other drawable is left untouched.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The bitmap may still be cached or pooled by Glide, so it is not recycled; the view
            // only lets go of it.
            if (bitmap != null && !bitmap.isRecycled()) {
                mImageView.setImageDrawable(null);
            }
        }
        // Only a hint to the VM. It runs on every non-null call, even when the view held no bitmap.
        System.gc();
    }

    /**
     * 同步方式获取图片文件
     */
    public void comPressImage(Context context, String path) {

        // Unlike the other helpers, this is an instance method. get() blocks until Glide has the
        // file at its original size (SIZE_ORIGINAL on both sides), and Glide throws if get() is
        // called on the main thread. That exception, like any load failure, is caught here and
        // only printed.
        try {
            GlideApp.with(context)
                    .asFile().load(path).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
