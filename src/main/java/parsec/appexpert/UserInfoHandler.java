package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.login.MofangUrls;

/**
 * Login result for the page's ilogin.login: once logged in (what == 1) the page gets the signed
 * user info, as it does when the user was already logged in.
 */
final class UserInfoHandler extends Handler {
	final MFWebActionView$LoginInterface loginInterface;

	UserInfoHandler(MFWebActionView$LoginInterface logininterface) {
		super();
		loginInterface = logininterface;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message != null && message.what == 1) {
			GlobalApplication.clearMainHandler();
			loginInterface.owner.webView.loadUrl("javascript:mf_user_info('" + MofangUrls.buildSignedUserInfo() + "')");
		}
	}
}
