/*
 * Listener that loginWithBundle passes to the tencent SDK object; each of its three callbacks only
 * writes a debug log line, the error one logging the error's three fields, and none reports a
 * result to the owner.
 */
package parsec.appexpert.login;

import org.json.JSONObject;

import parsec.appexpert.utils.AppUtils;

final class QQBundleListener implements com.tencent.tauth.c {
	final QQLogin owner;

	QQBundleListener(QQLogin tencentLogin) {
		this.owner = tencentLogin;
	}

	@Override
	public final void a() {
		AppUtils.logDebugMessage("TAG", "onCancel");
	}

	@Override
	public final void a(com.tencent.tauth.f error) {
		AppUtils.logDebugMessage("TAG:", "code:"+error.a+", msg:"+error.b+", detail:"+error.c);
	}

	@Override
	public final void a(JSONObject response) {
		AppUtils.logDebugMessage("TAG","onComplete");
	}
}
