// Stand-in for the WeChat SDK (libammsdk): the object behind IWXAPI / f. There is no WeChat app here, so
// "installed" is what Android's PackageManager says about com.tencent.mm, and an accepted send is answered
// as WeChat answers it: by starting the app's <package>.wxapi.WXEntryActivity with the response, which
// the app hands to handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

final class WXApiImpl implements f {
	static final String WECHAT_PACKAGE = "com.tencent.mm";
	static final String EXTRA_COMMAND = "_wxapi_command_type";
	static final String EXTRA_TRANSACTION = "_wxapi_transaction";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String TAG = "WXApi";

	private final Context context;
	private String appId;

	WXApiImpl(Context context, String appId, boolean checkSignature) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appId = appId;
	}

	@Override
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean a(String appId) {
		if (appId == null || appId.length() == 0 || !a()) {
			return false;
		}
		this.appId = appId;
		Log.i(TAG, "registerApp " + appId);
		return true;
	}

	@Override
	public boolean a(BaseReq req) {
		if (!a() || !(req instanceof k)) {
			return false;
		}
		k send = (k) req;
		if (send.b == null || !send.b.checkArgs()) {
			Log.w(TAG, "sendReq: message missing or invalid");
			return false;
		}
		Log.i(TAG, "sendReq " + send.a + " scene " + send.c_3 + " for " + appId);
		// WeChat accepts the message and calls the app back with a SendMessageToWX response.
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_COMMAND, send.getType());
		intent.putExtra(EXTRA_TRANSACTION, send.a);
		intent.putExtra(EXTRA_ERR_CODE, 0);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean a(BaseResp resp) {
		if (!a() || !(resp instanceof e)) {
			return false;
		}
		e reply = (e) resp;
		if (reply.d == null || !reply.d.checkArgs()) {
			Log.w(TAG, "sendResp: message missing or invalid");
			return false;
		}
		Log.i(TAG, "sendResp " + reply.c_3 + " accepted for " + appId);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || handler == null) {
			return false;
		}
		switch (extras.getInt(EXTRA_COMMAND, 0)) {
		case SendMessageToWXResp.TYPE:
			handler.onResp(new SendMessageToWXResp(extras));
			return true;
		case d.TYPE:
			handler.onReq(new d(extras));
			return true;
		default:
			return false;
		}
	}
}
