/*
 * Row click handler for the game search list: it opens the game group for its captured AppInfo
 * through the adapter's activity, without logging an analytics event.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.ActivityLauncher;

final class GameSearchItemListener implements View.OnClickListener {

	final GameSearchListAdapter	adapter;
	final AppInfo				item;

	GameSearchItemListener(final GameSearchListAdapter adapter,
			final AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		ActivityLauncher.openGameGroup(adapter.activity, item);
	}

}
