package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator and the sliding menu's pager registration in step with the selected
 * page.
 */
final class JokePageChangeListener implements ViewPager.OnPageChangeListener {
    final JokeFragment fragment;
    final int position;
    
    JokePageChangeListener(JokeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int index) {
        fragment.highlightPoint(position, index);
        
        // The sliding menu is only touched when the fragment is not embedded. Page 0 gets one call
        // and every other page the other, each for both the pager and its container.
        if (!fragment.embedded) {
            if (index == 0) {
                fragment.slidingMenu.c(fragment.viewPager);
                fragment.slidingMenu.c(fragment.pagerContainer);
            } else {
                fragment.slidingMenu.b(fragment.viewPager);
                fragment.slidingMenu.b(fragment.pagerContainer);
            }
        }
    }
}
