/*
 * Pager adapter whose pages are the prebuilt views held in the fragment's pageGroups list. Each
 * view is also the page's key object, so isViewFromObject is a plain identity check.
 */
package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ExpressionPagerAdapter extends PagerAdapter
{

    ExpressionPagerAdapter(final ExpressionFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // The view to remove is looked up by position in pageGroups rather than taken from object,
        // so the list must not change between instantiate and destroy.
        container.removeView((View)fragment.pageGroups.get(position));
    }

    @Override
    public final int getCount()
    {
        return fragment.pageGroups.size();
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
        // Every page has the same fixed title.
        return "1";
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        container.addView((View)fragment.pageGroups.get(position));
        return fragment.pageGroups.get(position);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }

    final ExpressionFragment fragment;
}
