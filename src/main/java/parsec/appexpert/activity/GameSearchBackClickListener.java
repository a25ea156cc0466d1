/*
 * Closes the game search screen when the header back button is clicked, after logging an analytics
 * event for the click.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GameSearchBackClickListener implements View.OnClickListener {

	final GameSearchActivity	activity;

	GameSearchBackClickListener(final GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(activity, "GameSearch_Click_header_back");
		if (this != null) {
			activity.finish();
		}
	}

}
