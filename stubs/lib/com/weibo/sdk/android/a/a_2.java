// Stand-in for the Sina Weibo Android SDK single sign-on handler SsoHandler under its obfuscated name
// com.weibo.sdk.android.a.a_2. There is no Weibo app here: the authorization answers as the user would,
// with a fresh token for the Weibo account the run chose in the system property "stubs.weibo.user"
// (no name: the user cancels), delivered to the WeiboAuthListener on the main thread.
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.b_2;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class a_2 {
	public static final String USER_PROPERTY = "stubs.weibo.user";
	static final int REQUEST_SSO = 32973;
	static final long EXPIRES_IN = 2592000L;

	private final Activity activity;
	private final b_2 weibo;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private WeiboAuthListener pending;

	public a_2(Activity activity, b_2 weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	/** authorize */
	public void a(WeiboAuthListener listener) {
		pending = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				finish(true);
			}
		});
	}

	/** authorizeCallBack: a cancelled sign-in screen cancels the pending authorization. */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SSO && pending != null) {
			finish(resultCode != Activity.RESULT_CANCELED);
		}
	}

	private void finish(boolean signedIn) {
		WeiboAuthListener listener = pending;
		pending = null;
		if (listener == null) {
			return;
		}
		String user = System.getProperty(USER_PROPERTY);
		if (!signedIn || TextUtils.isEmpty(user)) {
			listener.onCancel();
			return;
		}
		if (weibo == null || TextUtils.isEmpty(weibo.getAppKey())) {
			listener.onWeiboException(new WeiboException("no app key"));
			return;
		}
		try {
			Bundle values = new Bundle();
			values.putString("access_token", newToken());
			values.putString("expires_in", String.valueOf(EXPIRES_IN));
			values.putString("uid", uid(user));
			listener.onComplete(values);
		} catch (Exception e) {
			listener.onWeiboException(new WeiboException(e));
		}
	}

	/** The same Weibo account always has the same numeric uid. */
	private static String uid(String user) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(user.getBytes("UTF-8"));
		return new BigInteger(1, digest).mod(BigInteger.valueOf(9000000000L)).add(BigInteger.valueOf(1000000000L)).toString();
	}

	private static String newToken() {
		return new BigInteger(130, new SecureRandom()).toString(32);
	}
}
