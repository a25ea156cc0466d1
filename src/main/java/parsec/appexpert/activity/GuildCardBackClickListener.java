/*
 * Header back button on the guild card. It logs the GuildCard_Click_header_back analytics event,
 * then finishes the card activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class GuildCardBackClickListener implements View.OnClickListener {
	final GuildCardActivity activity;

	GuildCardBackClickListener(GuildCardActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GuildCard_Click_header_back");
		activity.finish();
	}
}
