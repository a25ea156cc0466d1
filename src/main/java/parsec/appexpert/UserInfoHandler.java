package parsec.appexpert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import parsec.appexpert.login.MofangUrls;

/**
 * Login result for the page's ilogin.login: once logged in (what == 1) the page gets the signed
 * user info, and a page that asks while logged in is sent what == 1 at once. It runs on the main
 * thread, whichever thread the bridge made it on.
 */
final class UserInfoHandler extends Handler {
	final MFWebActionView$LoginInterface loginInterface;

	UserInfoHandler(MFWebActionView$LoginInterface logininterface) {
		super(Looper.getMainLooper());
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
