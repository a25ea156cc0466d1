/*
 * Handler that replaces dispatch, so message callbacks never run. For what equal to -1 it shows
 * the login-failed toast on the board.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class LoginResultHandler extends Handler {

	final MembersView board;

	LoginResultHandler(MembersView paramTortavioBoard) {
		board = paramTortavioBoard;
	}

	@Override
	public final void dispatchMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case -1:
			board.showToast(R.string.login_failed2);
			break;
		}

	}
}
