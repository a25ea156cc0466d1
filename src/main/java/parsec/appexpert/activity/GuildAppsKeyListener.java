/*
 * Restores the full app list on any key event while the search box is empty and allApps is not
 * empty. It refills gameList, restarts appending and passes DISABLED to pullRefreshList. The
 * action is not checked, so this runs for both key down and key up, and returning false lets the
 * key still reach the view.
 */
package parsec.appexpert.activity;

import android.view.KeyEvent;
import android.view.View;

final class GuildAppsKeyListener implements View.OnKeyListener {

	final GuildAppsActivity	activity;

	GuildAppsKeyListener(final GuildAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode,
			final KeyEvent event) {
		if (activity.searchInput.getText().length() == 0) {
			if (activity.allApps.size() > 0) {
				activity.gameList.clear();
				activity.gameList.addAll(activity.allApps);
				activity.adapter.notifyDataSetChanged();
				activity.adapter.restartAppending();
				activity.pullRefreshList.a(com.handmark.pulltorefresh.library.j.DISABLED);
			}
		}
		return false;
	}

}
