package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import zacx.bm.cn.zadriver.constant.Config;

/**
 * Stand-in for AutoUtils of the AutoLayout library, which no registry serves. Sizes given in
 * design pixels are scaled by the screen width over the design width, Config.UI_WIDTH.
 */
public class AutoUtils {

    public static int getPercentWidthSize(int val) {
        return (int) ((long) val * Resources.getSystem().getDisplayMetrics().widthPixels / Config.UI_WIDTH);
    }

    /**
     * Scales the view's fixed layout width and height; wrap_content and match_parent stay.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        if (params.width > 0) params.width = getPercentWidthSize(params.width);
        if (params.height > 0) params.height = getPercentWidthSize(params.height);
    }
}
