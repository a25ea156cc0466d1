/*
 * Fragment pager adapter for the menu activity with five fixed pages. Four content fragments are
 * built from the activity's hasMenuFrame flag and its menu, and a settings fragment takes only the
 * flag. AdsReceiver looks up the same indexes, 0 to 4.
 */
package parsec.appexpert.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import parsec.appexpert.fragment.MenuSettingFragment;
import parsec.appexpert.fragment.jiajia.ColorfulFragment;
import parsec.appexpert.fragment.jiajia.ExpressionFragment;
import parsec.appexpert.fragment.jiajia.JokeFragment;
import parsec.appexpert.fragment.jiajia.VoiceJokeFragment;

final class MenuPagerAdapter extends FragmentPagerAdapter {
	final JiajiaMenuActivity activity;
	
	public MenuPagerAdapter(JiajiaMenuActivity activity,FragmentManager manager) {
		super(manager);
		this.activity=activity;
	}

	@Override
	public final int getCount() {
		return 5;
	}

	@Override
	public final Fragment getItem(int position) {
		ExpressionFragment expressionFragment=null;
		VoiceJokeFragment voiceJokeFragment=null;
		ColorfulFragment colorfulFragment=null;
		JokeFragment jokeFragment = null;
		MenuSettingFragment menuSettingFragment = null;
		
		// FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet, so
		// each case builds a new fragment. The order is fixed: 0 expression, 1 voice joke, 2
		// colorful, 3 joke, 4 settings.
		switch (position) {
		case 0:
			expressionFragment = new ExpressionFragment(
					activity.hasMenuFrame, activity.getMenu());
			return expressionFragment;
		case 1:
			voiceJokeFragment = new VoiceJokeFragment(
					activity.hasMenuFrame, activity.getMenu());
			return voiceJokeFragment;
		case 2:
			colorfulFragment = new ColorfulFragment(activity.hasMenuFrame,
					activity.getMenu());
			return colorfulFragment;
		case 3:
			jokeFragment = new JokeFragment(activity.hasMenuFrame,
					activity.getMenu());
			return jokeFragment;
		case 4:
			menuSettingFragment = new MenuSettingFragment(
					activity.hasMenuFrame);
			return menuSettingFragment;
		}
		// Any position outside 0 to 4 returns null; getCount keeps the pager from asking for one.
		return null;
	}
}
