// Stand-in for the ViewPagerIndicator library's CirclePageIndicator, kept in the app's package as the code names it:
// one circle per page of a ViewPager, the current page's filled, following the pager as it scrolls.
package parsec.appexpert.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0xFF999999);
        fillPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        refresh();
    }

    /** Reads the pager's page count and current page again. */
    public void refresh() {
        currentPage = viewPager == null ? 0 : viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = 4 * radius;
        float rowWidth = (count - 1) * step;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, strokePaint);
        }
        canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
