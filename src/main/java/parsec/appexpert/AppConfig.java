/*
 * Holds app-wide static settings: storage paths under an appexpert folder on external storage,
 * channel and debug flags, version and session values, and a device ID. initDeviceId fills
 * deviceId from preferences, or else from a hashed Android ID that it saves on first use, and
 * falls back to UNKNOWN.
 */
package parsec.appexpert;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import parsec.appexpert.utils.AppUtils;

public final class AppConfig {
  public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/appexpert/";
  public static final String ICON_DIR = ROOT_DIR + "icons/";
  public static final String SCREENSHOT_DIR = ROOT_DIR + "screenshots/";

  public static String channel = "wanyou";
  public static boolean debugEnabled = false;
  public static String deviceId = null;

    public static int versionCode;
  public static String versionName;

  public static String pid = "";
  public static String packageName = "";
  public static String sessionId = "";

    public static void initDeviceId(Context context) {
    deviceId = PreferenceManager.getDefaultSharedPreferences(context).getString("DeviceID", null);
    if (deviceId == null) {
      String tmpId = readAndroidId(context);
      if (tmpId != null) {
        deviceId = tmpId;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DeviceID", deviceId);
        editor.commit();
      }
    }

    // UNKNOWN is kept only in memory, so a later call tries the Android ID again.
    if (deviceId != null) {
      return;
    }
    deviceId = "UNKNOWN";
  }

  private static synchronized String readAndroidId(Context context)
  {
    // Returns null when the platform gives no Android ID; otherwise it returns the MD5 from
    // AppUtils in place of the raw ID.
    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    return androidId == null ? null : AppUtils.md5(androidId);
  }
}
