// Stand-in for the WeChat SDK (libammsdk) API interface IWXAPI under its obfuscated name com.tencent.mm.sdk.openapi.f.
package com.tencent.mm.sdk.openapi;

public interface f extends IWXAPI {
	/** isWXAppInstalled */
	boolean a();

	/** registerApp */
	boolean a(String appId);

	/** sendReq */
	boolean a(BaseReq req);

	/** sendResp */
	boolean a(BaseResp resp);
}
