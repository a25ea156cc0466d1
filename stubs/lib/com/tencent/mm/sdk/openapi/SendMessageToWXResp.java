// Stand-in for the WeChat SDK (libammsdk) response SendMessageToWX.Resp: WeChat's answer to a sent message.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

final class SendMessageToWXResp extends BaseResp {
	static final int TYPE = 2;
	String transaction;

	SendMessageToWXResp(Bundle bundle) {
		errCode = bundle.getInt(WXApiImpl.EXTRA_ERR_CODE);
		transaction = bundle.getString(WXApiImpl.EXTRA_TRANSACTION);
	}

	@Override
	public int getType() {
		return TYPE;
	}
}
