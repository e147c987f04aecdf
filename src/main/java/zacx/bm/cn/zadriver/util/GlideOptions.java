package zacx.bm.cn.zadriver.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, which GlideRequests keeps as its defaults.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
