// Stand-in for the Sina Weibo Android SDK class com.weibo.sdk.android.Oauth2AccessToken (plain name of a_2).
package com.weibo.sdk.android;

public class Oauth2AccessToken extends a_2 {
	public Oauth2AccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
