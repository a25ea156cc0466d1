// Stand-in for the WeChat SDK (libammsdk) response base class com.tencent.mm.sdk.openapi.BaseResp.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	/** 0 success, -2 cancelled by the user, -4 denied. */
	public int errCode;

	public abstract int getType();
}
