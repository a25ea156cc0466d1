// Stand-in for the WeChat SDK (libammsdk) response GetMessageFromWX.Resp (the app's answer to WeChat)
// under its obfuscated name com.tencent.mm.sdk.openapi.e.
package com.tencent.mm.sdk.openapi;

public class e extends BaseResp {
	/** transaction, taken from the request */
	public String c_3;
	/** message */
	public WXMediaMessage d;

	@Override
	public int getType() {
		return 3;
	}
}
