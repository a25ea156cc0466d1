/*
 * Guards friend search: logged-in users go straight to openFindFriend, and others get a
 * CustomDialog whose confirm button starts login through LoginDialogOkListener and whose cancel
 * button has no listener.
 */
package parsec.appexpert.fragment;

import android.view.View;
import android.view.WindowManager;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class FriendsLoginGuardListener implements View.OnClickListener {
	final MenuFriendsFragment fragment;

	FriendsLoginGuardListener(MenuFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		if (AccountStorage.isLoggedIn()) {
			ActivityLauncher.openFindFriend(fragment.activity);
		} else {
			CustomDialog dialog = new CustomDialog(fragment.activity);
			// TYPE_SYSTEM_ALERT makes this a system overlay window, which Android allows only with
			// the SYSTEM_ALERT_WINDOW permission.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.setMessageRes(R.string.dialog_login_content);

			dialog.setConfirmRes(R.string.dialog_login_butn_ok, new LoginDialogOkListener(this));
			dialog.setCancelRes(R.string.dialog_login_butn_cancel, null);

			dialog.show();
		}

	}

}
