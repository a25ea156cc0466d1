/*
 * Handler that runs normal message dispatch first and then, for a message whose what is -1, shows
 * the bind-failed toast on the board.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class BindResultHandler extends Handler {

	final MembersView board;

	BindResultHandler(MembersView paramTortavioBoard) {
		board = paramTortavioBoard;
	}

	@Override
	public final void dispatchMessage(Message message) {
		super.dispatchMessage(message);

		switch (message.what) {
		case -1:
			board.showToast(R.string.bind_tortavio_account_failed);
			break;
		}

	}
}
