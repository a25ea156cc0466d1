/*
 * Click handler that records an analytics event and then asks the owning TortavioBoard to open the
 * login flow.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class BegFansLoginClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	BegFansLoginClickListener(TortavioBoard board) {
		this.owner = board;
	}

	public void onClick(View v) {
		AnalyticsUtils.onEvent(owner.context, "TortaVioBoard_Click_BegFans_Login");
		this.owner.openLogin();

	}

}
