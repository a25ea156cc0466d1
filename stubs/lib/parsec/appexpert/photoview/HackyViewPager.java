// Stand-in for the PhotoView library's sample HackyViewPager, kept in the app's package as the code names it: a
// ViewPager that drops the IllegalArgumentException the support ViewPager throws on some multi-touch gestures
// (a pinch in a PhotoView page) instead of crashing.
package parsec.appexpert.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
