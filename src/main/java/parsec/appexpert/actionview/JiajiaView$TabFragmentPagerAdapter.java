/*
 * Supplies the four pages of JiajiaView's pager: expression, voice joke, colorful and joke, in
 * that order. Each page gets the host's fromWx flag and intent extras, plus a flag that is true
 * only for the page whose position equals host.tabIndex.
 */
package parsec.appexpert.actionview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import parsec.appexpert.fragment.jiajia.ColorfulFragment;
import parsec.appexpert.fragment.jiajia.ExpressionFragment;
import parsec.appexpert.fragment.jiajia.JokeFragment;
import parsec.appexpert.fragment.jiajia.VoiceJokeFragment;

public class JiajiaView$TabFragmentPagerAdapter extends FragmentPagerAdapter
{
	public JiajiaView$TabFragmentPagerAdapter(JiajiaView jiajiaview, FragmentManager fragmentmanager)
	{
		super((FragmentManager)fragmentmanager);
		host = jiajiaview;
	}

	public int getCount()
	{
		return 4;
	}

	public Fragment getItem(int i)
	{
		Object obj;
		boolean flag;
		if(i == host.tabIndex)
			flag = true;
		else
			flag = false;
		// A position outside 0 to 3 returns null.
		obj = null;
		if(i == 0)
			obj = new ExpressionFragment(host.fromWx, host.extras, flag);
		else
		if(i == 1)
			obj = new VoiceJokeFragment(host.fromWx, host.extras, flag);
		else
		if(i == 2)
			obj = new ColorfulFragment(host.fromWx, host.extras, flag);
		else
		if(i == 3)
			obj = new JokeFragment(host.fromWx, host.extras, flag);
		return ((Fragment) (obj));
	}

	final JiajiaView host;
}
