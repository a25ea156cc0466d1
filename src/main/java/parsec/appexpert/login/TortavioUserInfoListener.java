/*
 * User-info listener that forwards to handler8: an error becomes message 2230 with its text,
 * ending the flow with -1, and a result becomes 2223 carrying the info object, which cancels the
 * timeout and starts the login or bind task.
 */
package parsec.appexpert.login;

import parsec.appexpert.utils.AppUtils;

final class TortavioUserInfoListener implements com.tortavio.a.e {
	final TortavioLogin owner;

	TortavioUserInfoListener(TortavioLogin paramTortavioLogin) {
		this.owner = paramTortavioLogin;
	}

	@Override
	public final void b(String error) {
		AppUtils.logDebugMessage("TortaVioUtils", "tortavio userinfo onError："+error);

		owner.handler8.sendMessage(owner.handler8.obtainMessage(2230, error));
	}

	@Override
	public final void a(com.tortavio.b.a_2 resultInfo) {
		AppUtils.logDebugMessage("TortaVioUtils", "tortavio userinfo onComplete");

		owner.handler8.sendMessage(owner.handler8.obtainMessage(2223, resultInfo));
	}
	
}
