/*
 * Handles the cancel button of the guild join dialog by recording an analytics event; it starts no
 * join and changes no view state.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class JoinCancelListener implements View.OnClickListener {

	final GuildActionView owner;
	final Context context;

	JoinCancelListener(GuildActionView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(context,
				"ChatActionView_Click_dialog_cancel");
	}
}
