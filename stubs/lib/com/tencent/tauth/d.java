// Stand-in for the Tencent QQ open SDK entry class Tencent under its obfuscated name com.tencent.tauth.d.
// There is no QQ app here: the sign-in answers as the user would, with a fresh token for the QQ account the
// run chose in the system property "stubs.qq.user" (no name: the user cancels). A share to QQ is accepted
// when it carries what QQ needs (a target URL and a title or summary).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class d {
	public static final String USER_PROPERTY = "stubs.qq.user";
	static final int REQUEST_LOGIN = 11101;
	static final long EXPIRES_IN = 7776000L;

	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private c pendingLogin;

	private d(String appId) {
		this.appId = appId;
	}

	/** createInstance */
	public static d a(String appId, Context context) {
		return new d(appId);
	}

	/** login with the given scope; the answer reaches the listener on the main thread. */
	public void a(Activity activity, String scope, c listener) {
		pendingLogin = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				finishLogin(true);
			}
		});
	}

	/** shareToQQ */
	public void a(Activity activity, Bundle params, final c listener) {
		final boolean valid = params != null && !TextUtils.isEmpty(params.getString("targetUrl"))
				&& (!TextUtils.isEmpty(params.getString("title")) || !TextUtils.isEmpty(params.getString("summary")));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!valid) {
					listener.a(new f(-6, "share needs targetUrl and a title or summary", null));
					return;
				}
				try {
					listener.a(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					listener.a(new f(-4, e.getMessage(), null));
				}
			}
		});
	}

	/** onActivityResult: a cancelled sign-in screen cancels the pending login. */
	public void a(int requestCode, int resultCode, android.content.Intent data) {
		if (requestCode == REQUEST_LOGIN && pendingLogin != null) {
			finishLogin(resultCode != Activity.RESULT_CANCELED);
		}
	}

	private void finishLogin(boolean signedIn) {
		c listener = pendingLogin;
		pendingLogin = null;
		if (listener == null) {
			return;
		}
		String user = System.getProperty(USER_PROPERTY);
		if (!signedIn || TextUtils.isEmpty(user)) {
			listener.a();
			return;
		}
		if (TextUtils.isEmpty(appId)) {
			listener.a(new f(-6, "no app id", null));
			return;
		}
		try {
			JSONObject response = new JSONObject();
			response.put("ret", 0);
			response.put("openid", openId(user));
			response.put("access_token", newToken());
			response.put("expires_in", String.valueOf(EXPIRES_IN));
			listener.a(response);
		} catch (Exception e) {
			listener.a(new f(-4, e.getMessage(), null));
		}
	}

	/** The same QQ account always has the same openid for this app. */
	private String openId(String user) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest((appId + ":" + user).getBytes("UTF-8"));
		return hex(digest).toUpperCase();
	}

	private static String newToken() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		return hex(bytes).toUpperCase();
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
