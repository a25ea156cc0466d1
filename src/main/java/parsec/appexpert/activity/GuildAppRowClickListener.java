package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.AppInfo;

/**
 * Tap anywhere on an app row. It checks this row's toggle right away, then records the selection
 * and refreshes the list.
 */
final class GuildAppRowClickListener implements View.OnClickListener {

	final GuildAppsAdapter	adapter;
	final GuildAppViewHolder		holder;
	final AppInfo			item;

	GuildAppRowClickListener(final GuildAppsAdapter adapter,
			final GuildAppViewHolder holder, final AppInfo item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		// Checked at once, so the tap shows before the screen returns the selection.
		holder.toggle.setChecked(true);
		adapter.activity.selectedApp = item;
		adapter.activity.returnSelectedApp();
	}

}
