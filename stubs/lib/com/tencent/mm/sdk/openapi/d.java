// Stand-in for the WeChat SDK (libammsdk) request GetMessageFromWX.Req (WeChat asks the app for content)
// under its obfuscated name com.tencent.mm.sdk.openapi.d.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class d extends BaseReq {
	static final int TYPE = 3;
	/** transaction */
	public String a;

	public d(Bundle bundle) {
		a = bundle.getString(WXApiImpl.EXTRA_TRANSACTION);
	}

	@Override
	public int getType() {
		return TYPE;
	}
}
