// Stand-in for the Sina Weibo Android SDK exception com.weibo.sdk.android.WeiboException.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Throwable cause) {
		super(cause);
	}
}
