/*
 * Exchanges an authorization code held in the shared WeiboLogin's platform2 for a Weibo OAuth2
 * access token, meant to run off the main thread. It posts the client credentials, redirect URI
 * and code to the token endpoint and parses access_token, expires_in and uid from the JSON reply.
 * It writes the token and a new Account back into WeiboLogin. If a() accepts the token, it saves
 * it through WeiboTokenStore and posts a message to loginHandler; otherwise, or on any exception,
 * it reports -1 through sendResult.
 */
package parsec.appexpert.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;
import org.json.JSONObject;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.TimeUtils;

/*------------------------------BEGIN_PRIVATE_CLASS----------------------------*/
final class AccessTokenTask implements Runnable {

	AccessTokenTask(WeiboLogin login) {
		this.activity = login;
	}

	@Override
	public void run() {
		// With an empty platform2 the task returns without sending any result, so the caller
		// receives neither a message nor a sendResult call.
		if (!TextUtils.isEmpty(activity.platform2)) {
			WeiboParameters postParams = new WeiboParameters();
			postParams.add("client_id", activity.consumerKey);
			postParams.add("client_secret", activity.consumerSecret);
			postParams.add("grant_type", "authorization_code");
			postParams.add("redirect_uri", activity.redirectUrl);
			postParams.add("code", activity.platform2);
			try {
				//post http request
				String contentData = HttpManager.openUrl("https://api.weibo.com/oauth2/access_token",
						"POST",
						postParams,
						null);
				// getString throws if any of the three keys is missing, and that path ends in the
				// catch, which reports -1.
				JSONObject json = new JSONObject(contentData);
				final String token = json.getString("access_token");
				final String expires_in = json.getString("expires_in");
				final String userId = json.getString("uid");
				activity.weiboSso = new Oauth2AccessToken(token, expires_in);
				if (activity.weiboSso.a()) {
					activity.account = new Account();
					activity.account.token = token;
					activity.account.pType = "weibo";
					activity.account.province = TimeUtils.formatMillis(activity.weiboSso.c());
					activity.account.signature = userId;
					WeiboTokenStore.saveToken(activity.context, activity.weiboSso);
					// The message only carries an empty bundle because AuthHandler ignores its
					// contents; posting it moves the follow-up step from this worker thread onto
					// the handler's thread.
					Message msg = new Message();
					msg.setData(new Bundle());
					activity.loginHandler.sendMessage(msg);
				} else {
					activity.sendResult(-1);
				}
			} catch (Exception hpe) {
				hpe.printStackTrace();
				activity.sendResult(-1);
			}
		}
	}

	final WeiboLogin activity;
}
/*-------------------------------END_PRIVATE_CLASS-----------------------------*/
