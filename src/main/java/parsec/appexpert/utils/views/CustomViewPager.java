/*
 * View pager that ignores touches while swiping is off, which is how it starts; both touch
 * handlers pass events to ViewPager only when swipeEnabled is true, so pages do not change by
 * dragging.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean swipeEnabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void disableSwipe() {
        this.swipeEnabled = false;
    }

    /**
     * Returning false never intercepts, so child views receive the touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
