/*
 * Named kinds of item animation: alpha, scale, several slides, or custom.
 */
package zacx.bm.cn.zadriver.recycleview.animation;

public enum AnimationType {
    ALPHA,
    CUSTOM,
    SCALE,
    SLIDE_BOTTOM,
    SLIDE_TOP,
    SLIDE_LEFT,
    SLIDE_RIGHT,
    SLIDE_LEFT_RIGHT,
    SLIDE_BOTTOM_TOP}
