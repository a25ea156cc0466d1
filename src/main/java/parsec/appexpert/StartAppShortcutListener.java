package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * Starts the page's app, then finishes the host activity if there is one.
 */
final class StartAppShortcutListener implements View.OnClickListener {
	final MFWebActionView owner;

	StartAppShortcutListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(owner.context, "WalkActivity_Click_start_app_by_shortcut");
		ActivityLauncher.launchApp(owner.packageName);
		if (owner.activity != null) {
			owner.activity.finish();
		}
	}
}
