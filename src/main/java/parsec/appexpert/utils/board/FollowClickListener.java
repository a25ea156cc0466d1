package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.UserProfile;

/**
 * Follows the entry captured when the listener was created (the follow tip's confirm button).
 */
final class FollowClickListener implements View.OnClickListener {
	final TortavioBoard owner;
	final UserProfile item;

	FollowClickListener(TortavioBoard board, UserProfile entry) {
		this.owner = board;
		item = entry;
	}

	public void onClick(View v) {
		TortavioBoard.beg(owner, item);
	}
}
