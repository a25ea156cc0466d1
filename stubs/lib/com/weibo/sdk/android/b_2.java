// Stand-in for the Sina Weibo Android SDK entry class Weibo under its obfuscated name com.weibo.sdk.android.b_2:
// holds the app key, redirect URL and scope that an authorization asks for.
package com.weibo.sdk.android;

public class b_2 {
	private static b_2 instance;

	private String appKey;
	private String redirectUrl;
	private String scope;

	/** getInstance: the one instance, set to the given app. */
	public static synchronized b_2 a(String appKey, String redirectUrl, String scope) {
		if (instance == null) {
			instance = new b_2();
		}
		instance.appKey = appKey;
		instance.redirectUrl = redirectUrl;
		instance.scope = scope;
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}
}
