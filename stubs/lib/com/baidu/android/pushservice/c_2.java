// Stand-in for the Baidu Push SDK's PushManager under its obfuscated name com.baidu.android.pushservice.c_2.
// a(Context, apiKey) is startWork: it binds this install to the app's push key and answers, as the push
// service does, with a broadcast "com.baidu.android.pushservice.action.RECEIVE" to the app's own receiver:
// extras method "method_bind", error_msg (0 = bound) and content, the JSON bytes of
// {"response_params":{"appid":..,"channel_id":..,"user_id":..}}.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class c_2 {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** The bind failed because the app gave no push key. */
	public static final int ERROR_NO_API_KEY = 30603;

	public static void a(Context context, String apiKey) {
		f.a(context);
		SharedPreferences prefs = context.getSharedPreferences(f.PREFS, Context.MODE_PRIVATE);
		int error = 0;
		JSONObject content = new JSONObject();
		try {
			if (TextUtils.isEmpty(apiKey)) {
				error = ERROR_NO_API_KEY;
				content.put("error_msg", "no api key");
			} else {
				JSONObject params = new JSONObject();
				params.put("appid", String.valueOf(apiKey.hashCode() & 0x7fffffff));
				params.put("channel_id", prefs.getString(f.KEY_CHANNEL_ID, ""));
				params.put("user_id", prefs.getString(f.KEY_USER_ID, ""));
				content.put("response_params", params);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", "method_bind");
		intent.putExtra("error_msg", error);
		try {
			intent.putExtra("content", content.toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		context.sendBroadcast(intent);
	}
}
