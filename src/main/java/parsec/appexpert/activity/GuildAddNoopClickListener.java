/*
 * Click listener for the guild add screen that does nothing when clicked.
 */
package parsec.appexpert.activity;

import android.view.View;

final class GuildAddNoopClickListener implements View.OnClickListener {

	final GuildAddActivity	activity;

	GuildAddNoopClickListener(final GuildAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Intentionally does nothing.
	}

}
