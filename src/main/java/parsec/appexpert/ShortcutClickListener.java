/*
 * Logs an analytics event, launches the app named by the view's packageName, and then finishes the
 * host activity when there is one.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class ShortcutClickListener implements android.view.View.OnClickListener {
	final WebActionView actionView;

	ShortcutClickListener(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(actionView.hostActivity, "WalkActivity_Click_start_app_by_shortcut");
		ActivityLauncher.launchApp(actionView.packageName);
		// The app is launched even with no host activity; only the finish is skipped.
		if (actionView.hostActivity != null) {
			actionView.hostActivity.finish();
		}
	}
}
