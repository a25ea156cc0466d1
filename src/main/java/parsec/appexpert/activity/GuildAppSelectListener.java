/*
 * Handler for a row's toggle: it stores the row's AppInfo as the activity's selected app and asks
 * the activity to return that selection.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.AppInfo;

final class GuildAppSelectListener implements View.OnClickListener {

	final GuildAppsAdapter	adapter;
	final AppInfo			item;

	GuildAppSelectListener(final GuildAppsAdapter adapter,
			final AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		adapter.activity.selectedApp = item;
		adapter.activity.returnSelectedApp();
	}

}
