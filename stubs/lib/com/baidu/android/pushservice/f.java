// Stand-in for the Baidu Push SDK's local push client state, obfuscated name com.baidu.android.pushservice.f.
// a(Context) readies this install for push: it gives the install its channel id and push user id once and
// keeps them in the app's preferences, as the push service keeps them across starts.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class f {
	static final String PREFS = "com.baidu.android.pushservice";
	static final String KEY_CHANNEL_ID = "channel_id";
	static final String KEY_USER_ID = "user_id";

	public static void a(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getString(KEY_CHANNEL_ID, null) == null) {
			SecureRandom random = new SecureRandom();
			prefs.edit()
					.putString(KEY_CHANNEL_ID, new BigInteger(62, random).toString())
					.putString(KEY_USER_ID, new BigInteger(62, random).toString())
					.commit();
		}
	}
}
