// Stand-in for the Sina Weibo Android SDK access token Oauth2AccessToken under its obfuscated name
// com.weibo.sdk.android.a_2 (Oauth2AccessToken is the same class under its plain name).
package com.weibo.sdk.android;

import android.text.TextUtils;

public class a_2 {
	private final String token;
	private final long expiresTime;

	/** expiresIn: seconds from now, as the server sends it. */
	public a_2(String token, String expiresIn) {
		this.token = token;
		long seconds = 0L;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (Exception e) {
			// no usable lifetime: the token counts as expired
		}
		this.expiresTime = System.currentTimeMillis() + seconds * 1000L;
	}

	/** isSessionValid */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	/** getToken */
	public String b() {
		return token;
	}

	/** getExpiresTime, in milliseconds since the epoch */
	public long c() {
		return expiresTime;
	}
}
