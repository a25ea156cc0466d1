package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

/**
 * Logs a fixed analytics event, then hands the work to the controller's closeAndReturn().
 */
final class HeaderBackListener implements View.OnClickListener {

	final ActionViewController adapter;

	HeaderBackListener(final ActionViewController adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View view) {
		AnalyticsUtils.onEvent(this.adapter.context, "AwardActionView_Click_header_back");
		this.adapter.closeAndReturn();
	}
}
