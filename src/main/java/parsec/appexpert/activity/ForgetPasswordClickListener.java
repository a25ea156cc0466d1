/*
 * Click handler for the login screen's forgot-password link. It logs an analytics event, builds a
 * web view titled with forget_title, loads one of two password pages and presents the view.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.WebActionView;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AnalyticsUtils;

final class ForgetPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	ForgetPasswordClickListener(LoginActivity activity){
		this.activity=activity;
	}	
	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity, "Login_Click_forget_password");
		WebActionView webActionView = new WebActionView(this.activity);
		webActionView.buildView(this.activity.getResources().getString(R.string.forget_title));
		// The first page is loaded only when AppConfig.featureLocked and featureActive are both
		// true. Any other combination loads the second page.
		if ((AppConfig.featureLocked) && (AppConfig.featureActive)) {
			webActionView.loadUrl("https://app.example/api2/mf_pwd.php");
		} else {
			webActionView.loadUrl("https://app.example/api2/modify_pwd.php");
		}
		webActionView.present();
	}
}
