/*
 * Settings button handler: calls ActivityLauncher.openSettings, logs the
 * "ActionView_Sheet_Setting" event, then closes the panel to the floating window, in that order.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class SettingClickListener implements View.OnClickListener {
	final ActionView2 actionView;

	SettingClickListener(ActionView2 actionView) {
		this.actionView = actionView;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openSettings(actionView.context);
		AnalyticsUtils.onEventWithGame(this.actionView.context, "ActionView_Sheet_Setting", actionView.appInfo,
				this.actionView.packageInfo);
		actionView.closeToFloatingWindow();
	}
}
