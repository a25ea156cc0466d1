/*
 * Pages a ViewPager over the prebuilt views in owner.pageLayouts. instantiateItem attaches the
 * stored view and returns that same view as the page key, which isViewFromObject matches by
 * identity. destroyItem only detaches the view, leaving the list intact for reuse. Titles are
 * empty.
 */
package parsec.appexpert.fragment.jiajia;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class JokePagerAdapter extends PagerAdapter
{

	JokePagerAdapter(JokeFragment jokefragment)
	{
		owner = jokefragment;
	}

	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		viewgroup.removeView((View) owner.pageLayouts.get(i));
	}

	public final int getCount()
	{
		return owner.pageLayouts.size();
	}

	public final int getItemPosition(Object obj)
	{
		return super.getItemPosition(obj);
	}

	public final CharSequence getPageTitle(int i)
	{
		return "";
	}

	public final Object instantiateItem(ViewGroup viewgroup, int i)
	{
		viewgroup.addView((View) owner.pageLayouts.get(i));
		return owner.pageLayouts.get(i);
	}

	public final boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	final JokeFragment owner;
}
