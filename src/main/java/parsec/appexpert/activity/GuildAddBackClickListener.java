/*
 * Closes the guild add screen when its back button is clicked, after logging an analytics event
 * for the click.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildAddBackClickListener implements View.OnClickListener {

	final GuildAddActivity	activity;

	GuildAddBackClickListener(final GuildAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(activity, "GuildAdd_Click_butn_back");
		activity.finish();
	}

}
