/*
 * Click handler that logs an analytics event and then passes the tap to
 * TortavioBoard.onSelfBringTopClick for the owning board.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class SelfBringTopClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	SelfBringTopClickListener(TortavioBoard board) {
		this.owner = board;
	}

	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_SelfBringTop");
		TortavioBoard.onSelfBringTopClick(owner);
	}

}
