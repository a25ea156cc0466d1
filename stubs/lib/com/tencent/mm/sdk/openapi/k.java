// Stand-in for the WeChat SDK (libammsdk) request SendMessageToWX.Req under its obfuscated name com.tencent.mm.sdk.openapi.k.
package com.tencent.mm.sdk.openapi;

public class k extends BaseReq {
	/** transaction */
	public String a;
	/** message */
	public WXMediaMessage b;
	/** scene: 0 chat, 1 timeline */
	public int c_3;

	@Override
	public int getType() {
		return 2;
	}
}
