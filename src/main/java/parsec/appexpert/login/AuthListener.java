/*
 * Turns each outcome of the Weibo authorization dialog into a WeiboLogin result. A cancel reports
 * -2, and dialog errors and SDK exceptions show a notice and then report -1. On completion, a
 * bundle holding an access token is stored directly, in the same steps as the token-exchange task.
 * A bundle carrying only a code instead stores the code in platform2 and starts
 * activity.retryRunnable on a new thread.
 */
package parsec.appexpert.login;

import static parsec.appexpert.utils.AppUtils.logDebugMessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.ToastUtils;

/*------------------------------BEGIN_PRIVATE_CLASS----------------------------*/
final class AuthListener
implements WeiboAuthListener {

	AuthListener(WeiboLogin login) {
		this.activity = login;
	}

	@Override
	public void onCancel() {
		logDebugMessage(activity.tag, "onCancel");
		activity.sendResult(-2);
		return;
	}

	@Override
	public void onComplete(Bundle bundle) {
		Log.v(activity.tag, "onComplete");
		final String token = bundle.getString("access_token");
		final String expires_in = bundle.getString("expires_in");
		final String userId = bundle.getString("uid");

		// A token in the bundle is used as is; without one the bundle's code is tried, and if both
		// are empty nothing is reported at all.
		if (!TextUtils.isEmpty(token)) {
			activity.weiboSso = new Oauth2AccessToken(token, expires_in);
			if (activity.weiboSso.a()) {
				activity.account = new Account();
				activity.account.token = token;
				activity.account.pType = "weibo";
				activity.account.province = TimeUtils.formatMillis(activity.weiboSso.c());
				activity.account.signature = userId;
				WeiboTokenStore.saveToken(activity.context, activity.weiboSso);
				if (activity.ssoEnabled) {
					WeiboLogin.startLogin(activity);
				} else {
					activity.sendResult(1);
				}
			} else {
				activity.sendResult(-1);
			}
		} else {
			final String code = bundle.getString("code");
			if (!TextUtils.isEmpty(code)) {
				activity.platform2 = code;
				new Thread(activity.retryRunnable).start();
			}
		}
	}

	@Override
	public void onError(WeiboDialogError weibodialogerror) {
		logDebugMessage(activity.tag, "onError");
		// Showing the notice is best-effort: any failure here is swallowed so that sendResult(-1)
		// still runs.
		try {
			ToastUtils.showNotice(weibodialogerror.getLocalizedMessage());
		} catch (Exception ex) {
			;
		}
		activity.sendResult(-1);
		return;
	}

	@Override
	public void onWeiboException(WeiboException weibosdkexception) {
		logDebugMessage(activity.tag, "onWeiboException");
		try {
			ToastUtils.showToast(activity.context, "Auth exception : " + weibosdkexception.getMessage());
		} catch (Exception ex) {
			;
		}
		activity.sendResult(-1);
	}

	final WeiboLogin activity;
}
/*-------------------------------END_PRIVATE_CLASS-----------------------------*/
