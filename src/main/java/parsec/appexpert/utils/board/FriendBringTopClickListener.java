/*
 * Click handler that logs an analytics event and then passes the tap to
 * TortavioBoard.onFriendBringTopClick for the owning board.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class FriendBringTopClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	FriendBringTopClickListener(TortavioBoard board) {
		this.owner = board;
	}

	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_FriendBringTop");
		TortavioBoard.onFriendBringTopClick(owner);
	}

}
