package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

/**
 * Creates the shortcut the second browser's dialog offered.
 */
final class ShortcutConfirmListener implements View.OnClickListener {
	final CreateShortcutClickListener parent;

	ShortcutConfirmListener(CreateShortcutClickListener createShortcutClickListener) {
		super();
		parent = createShortcutClickListener;
	}

	public final void onClick(View view) {
		AnalyticsUtils.onEvent(parent.owner.context, "WalkActivity_Click_create_shortcut");
		AppUtils2.createShortcut(parent.owner.context, parent.owner.packageName, null, null, parent.icon);
		MFWebActionView.showShortcutCreated(parent.owner);
	}
}
