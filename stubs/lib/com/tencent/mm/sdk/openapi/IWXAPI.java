// Stand-in for the WeChat SDK (libammsdk) API interface com.tencent.mm.sdk.openapi.IWXAPI (plain name).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/** Turns an intent from WeChat into onReq / onResp calls; false when it carries no WeChat command. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
