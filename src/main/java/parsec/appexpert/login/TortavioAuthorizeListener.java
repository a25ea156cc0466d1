/*
 * Authorize listener that moves each SDK callback onto handler8 as a message, so TortavioHandler
 * handles it on the thread whose looper handler8 uses: 2225 carries the error text, 2231 the
 * cancel text and 2224 the AccessToken.
 */
package parsec.appexpert.login;

import com.tortavio.aidl.AccessToken;

import parsec.appexpert.utils.AppUtils;

final class TortavioAuthorizeListener implements com.tortavio.a.a_2 {
	final TortavioLogin owner;

	TortavioAuthorizeListener(TortavioLogin paramTortavioLogin) {
		this.owner = paramTortavioLogin;
	}

	@Override
	public final void b(String error) {
		AppUtils.logDebugMessage("TortaVioUtils",
				"tortavio authorize onError："+error);

		owner.handler8.sendMessage(owner.handler8.obtainMessage(2225, error));

	}

	@Override
	public final void a(String cancel) {
		AppUtils.logDebugMessage("TortaVioUtils", "tortavio authorize onCancel："+cancel);

		owner.handler8.sendMessage(owner.handler8.obtainMessage(2231, cancel));

	}

	@Override
	public final void a(AccessToken at) {
		
		AppUtils.logDebugMessage("TortaVioUtils",
				"tortavio authorize onComplete");
				
		owner.handler8.sendMessage(owner.handler8.obtainMessage(2224, at));
	}
}
