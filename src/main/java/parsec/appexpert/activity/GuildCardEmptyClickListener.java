/*
 * Click listener for the guild card whose onClick has no body, so a click does nothing.
 */
package parsec.appexpert.activity;

import android.view.View;

final class GuildCardEmptyClickListener implements View.OnClickListener {
	final GuildCardActivity activity;

	GuildCardEmptyClickListener(GuildCardActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		
	}
}
