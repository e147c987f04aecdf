/*
 * Grows a view on both axes from a start scale up to full size; with the no-argument constructor
 * the start is 0.5, so the view scales from half size to normal.
 */
package zacx.bm.cn.zadriver.recycleview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {
    private static final float DEFAULT_SCALE_FROM = .5f;
    /**
     * Start scale for both axes; the end value is always 1.
     */
    private final float mFrom;

    public ScaleInAnimation(float from) {
        mFrom = from;
    }

    public ScaleInAnimation() {
        this(DEFAULT_SCALE_FROM);
    }

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f);
        return new Animator[]{scaleX, scaleY};
    }
}
