/*
 * Pager adapter whose pages are the prebuilt views held in the fragment's pageLayouts list. Each
 * view is also the page's key object, so isViewFromObject is a plain identity check.
 */
package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class VoiceJokePagerAdapter extends PagerAdapter
{

    VoiceJokePagerAdapter(final VoiceJokeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // The view to remove is looked up by position in pageLayouts rather than taken from
        // object, so the list must not change between instantiate and destroy.
        container.removeView((View)fragment.pageLayouts.get(position));
    }

    @Override
    public final int getCount()
    {
        return fragment.pageLayouts.size();
    }

    @Override
    public final int getItemPosition(final Object object)
    {
        // Keeps the default, which reports POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public final CharSequence getPageTitle(final int position)
    {
        // Every page has an empty title.
        return "";
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        container.addView((View)fragment.pageLayouts.get(position));
        return fragment.pageLayouts.get(position);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }

    final VoiceJokeFragment fragment;
}
