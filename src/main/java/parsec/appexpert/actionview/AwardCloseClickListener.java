/*
 * Handles a click on the award view's header close button: it records an analytics event, then
 * dismisses the owning ActionViewController.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class AwardCloseClickListener implements View.OnClickListener {

	final ActionViewController owner;

	AwardCloseClickListener(ActionViewController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View btn) {
        AnalyticsUtils.onEvent(owner.context, "AwardActionView_Click_header_close");

		owner.dismiss();

	}
}
