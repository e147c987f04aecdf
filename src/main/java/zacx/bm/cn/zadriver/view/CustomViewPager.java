/*
 * ViewPager whose paging setSwiped can turn off; while on, the default, both touch hooks defer to
 * ViewPager.
 */
package zacx.bm.cn.zadriver.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean mSwiped;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwiped = true;
    }

    public void setSwiped(boolean swiped) {
        this.mSwiped = swiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mSwiped && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, events count as handled without reaching ViewPager, so drags never
        // move pages, while interception returns false and children still get touches.
        return !mSwiped || super.onTouchEvent(ev);
    }
}
