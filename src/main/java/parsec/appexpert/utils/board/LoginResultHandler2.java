/*
 * Handler for a login result message: what = -1 shows a login-failure toast, what = 1 refreshes
 * the board's own entry, and any other code does nothing.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class LoginResultHandler2 extends Handler {
	final TortavioBoard owner;

	LoginResultHandler2(TortavioBoard board) {
		this.owner = board;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			owner.showToast(R.string.login_failed2);
			break;
		case 1:
			TortavioBoard.refreshSelf(owner, owner.selfEntry);
			break;
		}
	}
}
