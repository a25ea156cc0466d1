/*
 * Closes the guild app chooser when its back button is clicked, without logging an analytics
 * event.
 */
package parsec.appexpert.activity;

import android.view.View;

final class GuildAppsBackClickListener implements View.OnClickListener {

	final GuildAppsActivity	activity;

	GuildAppsBackClickListener(final GuildAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (this != null) {
			activity.finish();
		}
	}

}
