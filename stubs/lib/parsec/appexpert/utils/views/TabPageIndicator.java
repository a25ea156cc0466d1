// Stand-in for the ViewPagerIndicator library's TabPageIndicator, kept in the app's package as the code names it:
// a scrolling row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. A title
// "name,count" (the app's form) shows the name and, when count is above 0, the count in a badge. A tap on a tab
// turns the pager to it, the pager's page changes select the tab, and they are passed on to the listener set here.
package parsec.appexpert.utils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFF2DB400;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lineHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        linePaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        a();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs again from the adapter (its pages and titles may have changed). */
    public void a() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            String text = title == null ? "" : title.toString();
            String count = null;
            int comma = text.lastIndexOf(',');
            if (comma >= 0) {
                count = text.substring(comma + 1).trim();
                text = text.substring(0, comma);
            }

            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(getContext());
            name.setText(text);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.addView(name);
            if (count != null && !count.isEmpty() && !"0".equals(count)) {
                TextView badge = new TextView(getContext());
                badge.setText(count);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                badge.setTextColor(Color.WHITE);
                badge.setPadding(padding / 2, 0, padding / 2, 0);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.RED);
                background.setCornerRadius(padding);
                badge.setBackgroundDrawable(background);
                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                badgeParams.leftMargin = padding / 2;
                tab.addView(badge, badgeParams);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        select(Math.min(viewPager.getCurrentItem(), Math.max(0, adapter.getCount() - 1)));
    }

    /** Turns the pager to page index and selects its tab. */
    public void a(int index) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(index);
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            tab.setSelected(i == index);
            ((TextView) tab.getChildAt(0)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        final View selected = tabs.getChildAt(index);
        if (selected != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = tabs.getChildAt(selectedIndex);
        if (selected != null) {
            canvas.drawRect(selected.getLeft(), getHeight() - lineHeight, selected.getRight(), getHeight(), linePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
