/*
 * Back button handler for the login screen. It logs the Login_Click_back analytics event first and
 * then finishes the activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class LoginBackClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginBackClickListener(LoginActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity, "Login_Click_back");
		activity.finish();
	}
}
