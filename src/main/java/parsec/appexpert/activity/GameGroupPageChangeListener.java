/*
 * Page-change listener for the game group's ViewPager. Only page selection is handled: it stops
 * all audio, logs a per-tab analytics event and asks the page's fragment to lazy-load. Scroll
 * callbacks are ignored.
 */
package parsec.appexpert.activity;

import android.support.v4.view.ViewPager;

import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.audio.AudioPlayer;

/**
 * 页面切换的回调
 */
final class GameGroupPageChangeListener implements ViewPager.OnPageChangeListener {

	final GameGroupActivity activity;
	
	GameGroupPageChangeListener(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int index) {
	}

	@Override
	public final void onPageScrolled(int index, float offset, int pixel) {
	}

	@Override
	public final void onPageSelected(int selected) {
		// Audio is stopped before anything else, so sound from the page being left does not keep
		// playing.
		AudioPlayer.stopAll();

		// Pages 0 to 4 each log one event. Any other index logs nothing but still reaches the lazy
		// load below.
		switch (selected) {
		case 0:
			AnalyticsUtils.onEvent(activity,
					"GameGroup_Click_menu_chat");
			break;
		case 1:
			AnalyticsUtils.onEvent(activity,
					"GameGroup_Click_menu_appGuild");
			break;
		case 2:
			AnalyticsUtils.onEvent(activity,
					"GameGroup_Click_menu_forum");
			break;
		case 3:
			AnalyticsUtils.onEvent(activity,
					"GameGroup_Click_menu_Rank");
			break;
		case 4:
			AnalyticsUtils.onEvent(activity,
					"GameGroup_Click_menu_Award");
			break;
		}

		Object o = AppUtils.findPagerFragment(activity, activity.viewPager,
				selected);
		// A null lookup skips the load. A non-null result must be a BaseGameFragment, or the cast
		// throws.
		if (o != null) {
			((BaseGameFragment) o).lazyLoad();

		}
	}
}
