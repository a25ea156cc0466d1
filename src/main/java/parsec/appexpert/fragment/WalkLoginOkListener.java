/*
 * Confirm button of the walkthrough favourites login dialog: it opens the login choice screen
 * through the fragment's activity, reached via the parent WalkFavourClickListener.
 */
package parsec.appexpert.fragment;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class WalkLoginOkListener implements android.view.View.OnClickListener {

	final WalkFavourClickListener parent;

	WalkLoginOkListener(WalkFavourClickListener owner) {
		parent = owner;
	}

	@Override
	public final void onClick(View arg0) {
		ActivityLauncher.openSelectLogin(parent.fragment.activity, false);
	}

}
