package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the pager dots and the menu in step with the selected page.
 */
final class ExpressionPageListener implements OnPageChangeListener
{

    @Override
    public final void onPageSelected(final int page)
    {
        fragment.highlightPoint(position, page);
        // Embedded fragments skip this; otherwise page 0 takes pointLayout and pagerContainer off
        // the menu's ignored views (c), so a swipe opens the menu, and every other page adds them (b).
        if(!fragment.embedded)
            if(page == 0)
            {
                fragment.menu.c(fragment.pointLayout);
                fragment.menu.c(fragment.pagerContainer);
            }
            else
            {
                fragment.menu.b(fragment.pointLayout);
                fragment.menu.b(fragment.pagerContainer);
            }
    }

    ExpressionPageListener(final ExpressionFragment fragment, final int position)
    {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onPageScrollStateChanged(final int state)
    {
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
    }

    final int        position;
    final ExpressionFragment fragment;
}
