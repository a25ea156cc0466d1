/*
 * Close button handler: logs the "ActionView_click_butn_close" analytics event for the app, then
 * closes the panel and brings back the floating window.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class CloseClickListener implements View.OnClickListener {
	final ActionView2 actionView;

	CloseClickListener(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEventWithGame(this.actionView.context, "ActionView_click_butn_close", actionView.appInfo,
				this.actionView.packageInfo);
		actionView.closeToFloatingWindow();
	}
}
