/*
 * Handles the result of following one UserProfile. On failure it shows a toast, resets the item's
 * status to 0, redraws the list and raises board.pendingBringTop by one. On success it shows a
 * toast and saves the user through TortavioBoard.saveFollowUser.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile;

final class FollowResultHandler extends Handler {

	final TortavioBoard board;
	final UserProfile item;

	FollowResultHandler(TortavioBoard fragment, UserProfile item) {
		this.board = fragment;
		this.item = item;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case -1:
			board.showToast(R.string.follow_failed);
			item.status = 0;
			board.adapter.notifyDataSetChanged();

			board.pendingBringTop++;
			break;
		case 1:
			board.showToast(R.string.follow_succeed);
			TortavioBoard.saveFollowUser(board, item);
			break;
		}
	}
}
