/*
 * Reacts to the message posted after a successful code-for-token exchange by starting
 * WeiboLogin.startLogin when ssoEnabled is set, or otherwise reporting result 1, without reading
 * the message.
 */
package parsec.appexpert.login;

import android.os.Handler;
import android.os.Message;

/*------------------------------BEGIN_PRIVATE_CLASS----------------------------*/
final class AuthHandler extends Handler {

	AuthHandler(WeiboLogin login) {
		this.activity = login;
	}

	@Override
	public void handleMessage(Message msg) {
			if (activity.ssoEnabled) {
				WeiboLogin.startLogin(activity);
			} else {
				activity.sendResult(1);
			}
	}

	final WeiboLogin activity;
}
/*-------------------------------END_PRIVATE_CLASS-----------------------------*/
