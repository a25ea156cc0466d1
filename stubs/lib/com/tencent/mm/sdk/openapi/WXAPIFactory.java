// Stand-in for the WeChat SDK (libammsdk) factory com.tencent.mm.sdk.openapi.WXAPIFactory (plain name).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(context, appId, checkSignature);
	}
}
