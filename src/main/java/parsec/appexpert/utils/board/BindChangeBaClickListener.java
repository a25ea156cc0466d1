/*
 * Click handler that logs an analytics event and passes the tap to TortavioBoard.onBegFansClick
 * for the owning board.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BindChangeBaClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	BindChangeBaClickListener(TortavioBoard board) {
		this.owner = board;
	}

	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_isBindChangeBa_BegFans");
		TortavioBoard.onBegFansClick(owner);

	}

}
