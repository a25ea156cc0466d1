/*
 * Confirm action of FriendsLoginGuardListener's login dialog, which reaches the activity through
 * the guard's fragment and calls openSelectLogin with false.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class LoginDialogOkListener implements View.OnClickListener {
	final FriendsLoginGuardListener guard;

	LoginDialogOkListener(FriendsLoginGuardListener guard) {
		this.guard = guard;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openSelectLogin(this.guard.fragment.activity, false);
	}
}
