/*
 * Runs when the dialog it was built with is dismissed. If that stored dialog reports isChecked, it
 * calls AppPrefs.disableFollowTip, so the choice is saved however the dialog is closed.
 */
package parsec.appexpert.utils.board;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AppPrefs;

final class DialogDismissListener implements OnDismissListener {
	final TortavioBoard owner;
	final CustomDialog dialog;
	DialogDismissListener(final TortavioBoard owner, final CustomDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.isChecked()) {
			AppPrefs.disableFollowTip();
		}		
	}
}
