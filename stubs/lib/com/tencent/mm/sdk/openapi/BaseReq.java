// Stand-in for the WeChat SDK (libammsdk) request base class com.tencent.mm.sdk.openapi.BaseReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	/** The command type: 2 send a message to WeChat, 3 WeChat asks the app for a message. */
	public abstract int getType();
}
