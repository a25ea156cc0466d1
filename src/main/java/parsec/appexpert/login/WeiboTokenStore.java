/*
 * Stores the string from the token object's b() under "token" and the long from its c() under
 * "expiresTime" in the com_weibo_sdk_android preferences.
 */
package parsec.appexpert.login;

import android.content.Context;
import android.content.SharedPreferences;

public final class WeiboTokenStore {
	public static void saveToken(Context paramContext,
			com.weibo.sdk.android.a_2 accessToken) {
		
		SharedPreferences localSharedPreferences = paramContext
				.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		
		localEditor.putString("token", accessToken.b());
		localEditor.putLong("expiresTime", accessToken.c());
		// commit writes synchronously and returns only after the write.
		localEditor.commit();
	}
}
