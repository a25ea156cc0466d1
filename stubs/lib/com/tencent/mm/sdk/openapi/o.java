// Stand-in for the WeChat SDK (libammsdk) factory WXAPIFactory under its obfuscated name com.tencent.mm.sdk.openapi.o.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class o {
	/** createWXAPI */
	public static f a(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(context, appId, checkSignature);
	}
}
