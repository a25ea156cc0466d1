/*
 * Closes the effect dialog when the header's back button is clicked; EffectDialog.onCreate
 * attaches it to the left header view.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final EffectDialog dialog;

	BackClickListener(EffectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
