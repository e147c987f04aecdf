/*
 * Supplies the animators that together animate one given view.
 */
package zacx.bm.cn.zadriver.recycleview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
