/*
 * Click handler that logs an analytics event, then has the owning TortavioBoard run its bind check
 * through checkBind.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BindChangeBaButtonClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	BindChangeBaButtonClickListener(TortavioBoard board) {
		this.owner = board;
	}

	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_BindChangeBa_btn");
		
		owner.checkBind();
	}

}
