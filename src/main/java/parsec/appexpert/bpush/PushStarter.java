/*
 * Reads the push API key from resources into a static field, then passes the context to f.a and
 * the context and key to c_2.a. PushMessageReceiver calls it again after a bind failure with code
 * 30607.
 */
package parsec.appexpert.bpush;

import android.content.Context;

import com.baidu.android.pushservice.c_2;
import com.baidu.android.pushservice.f;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils2;

public class PushStarter {
    public static final String TAG = PushStarter.class.getSimpleName();

	public static boolean enabled = true;

	private static String apiKey = "";
	
	public static void startWork(Context context) {
        AppUtils2.logDebug(TAG, String.format("startWork "));
        apiKey = context.getString(R.string.bpush_api_key);
        f.a(context);
        c_2.a(context, apiKey);
	}
}
