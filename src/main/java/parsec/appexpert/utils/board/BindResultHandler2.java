/*
 * Handler for a bind result message: what = -1 shows a bind-failure toast, what = 1 refreshes the
 * board's own entry, and any other code does nothing.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class BindResultHandler2 extends Handler {
	final TortavioBoard owner;

	BindResultHandler2(TortavioBoard board) {
		this.owner = board;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:          
			owner.showToast(R.string.bind_tortavio_account_failed);
			break;
		case 1:
			TortavioBoard.refreshSelf(owner, owner.selfEntry);
			break;
		}
	}
}
