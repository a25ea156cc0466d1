/*
 * Confirm action of the create-shortcut dialog. It logs an analytics event and creates a shortcut
 * from the parent listener's package, rank, tag and icon. It then shows the view's
 * shortcut-created notice.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

final class ConfirmShortcutListener implements View.OnClickListener {
	final CreateShortcutClickListener2 parent;

	ConfirmShortcutListener(CreateShortcutClickListener2 createshortcutclicklistener2) {
		super();
		parent = createshortcutclicklistener2;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(parent.actionView.hostActivity, "WalkActivity_Click_create_shortcut");
		AppUtils2.createShortcut(parent.actionView.context, parent.actionView.packageName, parent.actionView.appRank,
				parent.actionView.appTag, parent.icon);
		WebActionView.showShortcutCreated(parent.actionView);
	}
}
