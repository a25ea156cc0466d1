/*
 * Handles the walkthrough header's favourites button. A logged-in user gets WalkActivity started
 * with EXTRA_MSG_WEB_TYPE set to 1. Anyone else gets a login dialog whose confirm button is a
 * WalkLoginOkListener. Any exception is caught and only printed.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.activity.WalkActivity;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class WalkFavourClickListener implements android.view.View.OnClickListener {

	final MenuWalkFragment fragment;

	WalkFavourClickListener(MenuWalkFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "WalkFragment_Click_header_favour");
		try {
			if (AccountStorage.isLoggedIn()) {
				Intent intent = new Intent(fragment.activity, WalkActivity.class);
				intent.putExtra("EXTRA_MSG_WEB_TYPE", 1);
				fragment.activity.startActivity(intent);
				// Returning here keeps the login dialog below from showing to a logged-in user.
				return;
			}
			CustomDialog dialog = new CustomDialog(fragment.activity);
			dialog.getWindow().setType(2003);
			dialog.setMessageRes(R.string.dialog_login_content);
			dialog.setConfirmRes(R.string.dialog_login_butn_ok, new WalkLoginOkListener(this));
			dialog.setCancelRes(R.string.dialog_login_butn_cancel, null);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
