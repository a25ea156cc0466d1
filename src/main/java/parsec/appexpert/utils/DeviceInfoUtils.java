/*
 * Gathers device details into one nested JSONObject: getDeviceInfo puts telephony data under T,
 * build data under B, display data under D and JVM system properties under E. Each helper fills
 * its own object. On a JSONException it prints the trace and returns whatever it had put so far.
 */
package parsec.appexpert.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Uses: 采集手机信息 特此封装
 * </pre>
 */

public final class DeviceInfoUtils {

	/**
	 * Log tag used only by the Log.i calls in getDisplayInfo.
	 */
	private static String TAG = "StatisticsUtils";

	private static JSONObject getBuildInfo() {
		JSONObject buildInfo = new JSONObject();
		try {
			buildInfo.put("M", Build.MODEL);
			buildInfo.put("D", Build.DEVICE);
			buildInfo.put("P", Build.PRODUCT);
			buildInfo.put("ROM", Build.DISPLAY);
			// Build.VERSION.SDK is the API level as a string.
			buildInfo.put("S", Build.VERSION.SDK);
			buildInfo.put("R", Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return buildInfo;
	}

	/**
	 * 
	 * @param context
	 * @return DeviceInfo in JSONObject form
	 */
	public static JSONObject getDeviceInfo(Context context) {
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("T", getTelephonyInfo(context));
			deviceInfo.put("B", getBuildInfo());
			deviceInfo.put("D", getDisplayInfo(context));
			deviceInfo.put("E", getSystemInfo());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	// 获取系统信息
	private static JSONObject getSystemInfo() {
		JSONObject systemInfo = new JSONObject();

		try {
			systemInfo.put("os.v", System.getProperty("os.version")); // 操作系统版本号

			systemInfo.put("os.n", System.getProperty("os.name")); // 操作系统的名称
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return systemInfo;
	}

	private static JSONObject getTelephonyInfo(Context context) {
		JSONObject telephonyInfo = new JSONObject();

		// String.valueOf turns a null ANDROID_ID into the text "null" instead of a null value.
		String androidId = String.valueOf(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));

		//获取电话系统状态
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			telephonyInfo.put("A", androidId); // Android ID
			// Without a telephony service only the A key is filled. These TelephonyManager getters
			// need the READ_PHONE_STATE permission, and a getter that returns null leaves its key
			// out, because JSONObject.put with a null value removes the mapping.
			if (tm != null) {
				telephonyInfo.put("D", tm.getDeviceId()); // 获取设备ID
				telephonyInfo.put("SSN", tm.getSimSerialNumber()); // SIM卡序列号
				telephonyInfo.put("SON", tm.getSimOperatorName()); // 运营商名字：例如：中国移动、联通
				telephonyInfo.put("SI", tm.getSubscriberId()); // 唯一的用户ID
				// NT holds the numeric network type constant from TelephonyManager, not a name.
				telephonyInfo.put("NT", tm.getNetworkType()); //网络类型
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return telephonyInfo;
	}

	private static JSONObject getDisplayInfo(Context context) {
		//屏幕分辨率
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// These Display sizes are only logged; the JSON uses the DisplayMetrics pixel sizes read
		// below.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		Log.i(TAG + "  getDefaultDisplay", "screenWidth=" + screenWidth + "; screenHeight="
				+ screenHeight);

		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		float density = dm.density;
		int densityDPI = dm.densityDpi;
		Log.i(TAG + "  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.i(TAG + "  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDPI);

		// widthPixels and heightPixels become w and h in the result; density and densityDpi are
		// only logged.
		int screenWidth2 = dm.widthPixels;
		int screenHeight2 = dm.heightPixels;
		Log.i(TAG + "  DisplayMetrics(111" + ")", "screenWidth=" + screenWidth2 + "; screenHeight="
				+ screenHeight2);

		JSONObject DisplayInfo = new JSONObject();

		try {
			DisplayInfo.put("w", screenWidth2);
			DisplayInfo.put("h", screenHeight2);
			DisplayInfo.put("xdpi", xdpi);
			DisplayInfo.put("ydpi", ydpi);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return DisplayInfo;
	}

}
