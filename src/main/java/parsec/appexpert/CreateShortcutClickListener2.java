/*
 * On click, builds a CustomDialog asking whether to create a shortcut. Confirming runs
 * ConfirmShortcutListener with this listener's view and icon, while the cancel button has no
 * listener and just closes the dialog.
 */
package parsec.appexpert;

import android.graphics.drawable.Drawable;
import android.view.View;

import parsec.appexpert.dialog.CustomDialog;

final class CreateShortcutClickListener2 implements View.OnClickListener {
	final WebActionView actionView;
	final Drawable icon;

	CreateShortcutClickListener2(WebActionView webactionview, Drawable drawable) {
		super();
		actionView = webactionview;
		icon = drawable;
	}

	public final void onClick(View view) {
		CustomDialog customdialog = new CustomDialog(actionView.context);
		customdialog.getWindow().setType(2003);
		customdialog.setMessageRes(R.string.create_shortcut_desc);
		customdialog.setConfirmRes(R.string.create_shortcut, new ConfirmShortcutListener(this));
		customdialog.setCancelRes(R.string.no, null);
		customdialog.show();
	}
}
