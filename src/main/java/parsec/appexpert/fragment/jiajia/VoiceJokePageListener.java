package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Keeps the pager dots and the sliding menu in step with the selected page.
 */
final class VoiceJokePageListener implements OnPageChangeListener
{
    VoiceJokePageListener(final VoiceJokeFragment fragment, final int position)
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

    @Override
    public final void onPageSelected(final int page)
    {
        // The position fixed at construction is passed along with the newly selected page.
        fragment.highlightPoint(position, page);
        // Embedded fragments skip this; otherwise page 0 takes the pager and its container off the
        // sliding menu's ignored views (c) and every other page adds them (b).
        if(!fragment.isEmbedded)
            if(page == 0)
            {
                fragment.slidingMenu.c(fragment.viewPager);
                fragment.slidingMenu.c(fragment.viewPagerContainer);
            }
            else
            {
                fragment.slidingMenu.b(fragment.viewPager);
                fragment.slidingMenu.b(fragment.viewPagerContainer);
            }
    }

    final int        position;
    final VoiceJokeFragment fragment;
}
