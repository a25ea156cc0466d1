// Stand-in for the Umeng analytics agent MobclickAgent under its obfuscated name com.umeng.a.a_2.
// Nothing is sent anywhere: each call is accepted and written to the log (tag "MobclickAgent"), and the
// time between an event's begin and end and a page's start and end is measured for that log line.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
	private static final String TAG = "MobclickAgent";
	private static final Map<String, Long> started = new HashMap<String, Long>();

	/** onPause without a context: the session pauses. */
	public static void a() {
		Log.d(TAG, "pause");
	}

	/** onResume */
	public static void a(Context context) {
		Log.d(TAG, "resume " + name(context));
	}

	/** onPause */
	public static void b(Context context) {
		Log.d(TAG, "pause " + name(context));
	}

	/** onPageStart */
	public static void b(String page) {
		begin("page:" + page);
		Log.d(TAG, "page start " + page);
	}

	/** onPageEnd */
	public static void a(String page) {
		Log.d(TAG, "page end " + page + elapsed("page:" + page));
	}

	/** onEvent */
	public static void a(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	/** onEvent with a label */
	public static void a(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " label " + label);
	}

	/** onEvent with attributes */
	public static void a(Context context, String eventId, HashMap<String, String> attributes) {
		Log.d(TAG, "event " + eventId + " " + attributes);
	}

	/** onEventBegin */
	public static void b(Context context, String eventId) {
		begin("event:" + eventId);
		Log.d(TAG, "event begin " + eventId);
	}

	/** onEventEnd */
	public static void c(Context context, String eventId) {
		Log.d(TAG, "event end " + eventId + elapsed("event:" + eventId));
	}

	private static void begin(String key) {
		synchronized (started) {
			started.put(key, System.currentTimeMillis());
		}
	}

	private static String elapsed(String key) {
		Long start;
		synchronized (started) {
			start = started.remove(key);
		}
		return start == null ? "" : " after " + (System.currentTimeMillis() - start) + " ms";
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getName();
	}
}
