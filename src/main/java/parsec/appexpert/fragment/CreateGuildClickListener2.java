/*
 * Handles the create-guild tap: a logged-in user is sent to GuildAddActivity, and anyone else gets
 * a login dialog whose confirm button is a LoginOkClickListener, which opens the login choice
 * screen.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.activity.GuildAddActivity;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class CreateGuildClickListener2 implements android.view.View.OnClickListener {

	final MenuGuildFragment fragment;

	CreateGuildClickListener2(MenuGuildFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(fragment.activity, "GuildFragment_Click_Create_guild");
		if (AccountStorage.isLoggedIn()) {
			Intent intent = new Intent(fragment.activity, GuildAddActivity.class);
			// Request code 203 brings the result back to this fragment's onActivityResult, which
			// must match on the same number.
			fragment.startActivityForResult(intent, 203);
		} else {
			CustomDialog dialog = new CustomDialog(fragment.activity);
			dialog.getWindow().setType(2003);
			dialog.setMessageRes(R.string.dialog_login_content);
			dialog.setConfirmRes(R.string.dialog_login_butn_ok, new LoginOkClickListener(this));
			dialog.setCancelRes(R.string.dialog_login_butn_cancel, null);
			dialog.show();
		}
	}

}
