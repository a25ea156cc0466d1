/*
 * Weibo login on top of LoginBase. The constructor reads the consumer key, secret and redirect URL
 * from string resources and builds the auth object from the key, the redirect URL and a scope
 * list. authorize builds a handler over the stored activity and that auth object and gives it an
 * AuthListener. onActivityResult passes results to the same handler, and startLogin stores the
 * account through a StoreTask under platform "weibo".
 */
package parsec.appexpert.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.StoreTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;

public final class WeiboLogin extends LoginBase {
	/**
	 * Static, so each new WeiboLogin overwrites it and authorize uses the activity of the most
	 * recently constructed instance.
	 */
	private static Activity loginActivity;
	private com.weibo.sdk.android.a.a_2 ssoHandler;
	StoreTask loginTask;
	String tag;
	private com.weibo.sdk.android.b_2 weiboAuth;
	String consumerKey;
	Context context;
	String consumerSecret;
	com.weibo.sdk.android.a_2 weiboSso;
	String redirectUrl;
	Runnable retryRunnable;
	public String platform2;
	Handler loginHandler;
	Boolean ssoEnabled;

	public WeiboLogin(final Activity activity, final Handler handler) {
		this.tag = "parsec.appexpert.WeiboLogin";
		this.retryRunnable = new AccessTokenTask(this);
		this.loginHandler = new AuthHandler(this);
		this.context = activity.getApplicationContext();
		WeiboLogin.loginActivity = activity;
		this.handler = handler;
		this.consumerKey = activity.getString(R.string.WEIBO_CONSUMER_KEY);
		this.consumerSecret = activity.getString(R.string.WEIBO_CONSUMER_SECRET);
		this.redirectUrl = activity.getString(R.string.WEIBO_REDIRECT_URL);
		this.weiboAuth = com.weibo.sdk.android.b_2.a(this.consumerKey, this.redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	}

	/**
	 * Takes the instance explicitly; the task receives the login account plus a null second
	 * element.
	 */
	static void startLogin(final WeiboLogin weiboLogin) {
		weiboLogin.platform = "weibo";
		weiboLogin.loginTask = new StoreTask(weiboLogin.context,
				new LoginCallback(weiboLogin, weiboLogin.context));
		TaskExecutor.execute(weiboLogin.loginTask, new Account[] { weiboLogin.account, null });
	}

	/**
	 * True only when a stored account exists and its pType is exactly "weibo"; a missing account
	 * or null pType gives false.
	 */
	public static boolean isWeiboLoggedIn() {
		final Account loadAccount = AccountStorage.loadAccount();
		return loadAccount != null && loadAccount.pType != null
				&& loadAccount.pType.equals("weibo");
	}

	@Override
	public final void authorize(final boolean b) {
		// Only stored here; this method does not branch on it.
		this.ssoEnabled = b;
		this.ssoHandler = new com.weibo.sdk.android.a.a_2(WeiboLogin.loginActivity,
				this.weiboAuth);
		this.ssoHandler.a(new AuthListener(this));
	}

	@Override
	public final void onActivityResult(final int n, final int n2,
			final Intent intent) {
		// Results arriving before authorize are ignored, because no handler exists yet.
		if (this.ssoHandler != null) {
			this.ssoHandler.a(n, n2, intent);
		}
	}
}
