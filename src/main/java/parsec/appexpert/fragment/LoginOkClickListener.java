/*
 * Confirm button of the create-guild login dialog: it opens the login choice screen through the
 * fragment's activity, reached via the parent CreateGuildClickListener2.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class LoginOkClickListener implements android.view.View.OnClickListener {

	final CreateGuildClickListener2 parent;

	LoginOkClickListener(CreateGuildClickListener2 owner) {
		parent = owner;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.openSelectLogin(parent.fragment.activity, false);
	}

}
