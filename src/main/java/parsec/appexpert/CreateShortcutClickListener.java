package parsec.appexpert;

import android.graphics.drawable.Drawable;
import android.view.View;

import parsec.appexpert.dialog.CustomDialog;

/**
 * Asks whether to put a launcher shortcut for the page's app on the home screen.
 */
final class CreateShortcutClickListener implements View.OnClickListener {
	final MFWebActionView owner;
	final Drawable icon;

	CreateShortcutClickListener(MFWebActionView view, Drawable drawable) {
		super();
		owner = view;
		icon = drawable;
	}

	public final void onClick(View view) {
		CustomDialog customdialog = new CustomDialog(owner.context);
		customdialog.getWindow().setType(2003);
		customdialog.setMessageRes(R.string.create_shortcut_desc);
		customdialog.setConfirmRes(R.string.create_shortcut, new ShortcutConfirmListener(this));
		customdialog.setCancelRes(R.string.no, null);
		customdialog.show();
	}
}
