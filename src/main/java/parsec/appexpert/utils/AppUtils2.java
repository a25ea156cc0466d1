/*
 * Static helpers for the app's UI, logging, networking and storage. getErrorMessage walks an
 * exception's cause chain to a recognised type and turns it into a localised message;
 * getXmppErrorMessage supplies the XMPP detail in debug builds. The path helpers name cache files
 * on external storage by the MD5 of their key. The static debug flag gates every log method, and
 * logRequest and logResponse go through logDebug. Other helpers cover dp conversion, the soft
 * keyboard, launcher shortcuts, keyword highlighting and image-size URL rewriting.
 */
package parsec.appexpert.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;

import parsec.appexpert.AppConfig;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.api2.MessageException;
import parsec.appexpert.api2.ServiceException;
import parsec.appexpert.api2.UploadException;
import parsec.appexpert.xmpp.muc.MucException;
import parsec.appexpert.xmpp.muc.XmppService;

public final class AppUtils2 {

	/**
	 * Upper-cased once, when the class is initialised; it is the tag for logDebug and logError
	 * calls made without one.
	 */
	public static final String TAG = "appexpert".toUpperCase();
	/**
	 * When false, logDebug and both logError overloads return without writing anything.
	 */
	public static boolean debug = false;

	public static String dateFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 返回1到99998之间的随机数
	 */
	public static int randomInt() {
		// Math.random() lies in [0,1), so the product plus 1 lies in [1, 99999) and the cast
		// truncates it to 1..99998.
		int int_random = (int) (Math.random() * 99998 + 1);
		return int_random;
	}

	/**
	 * 依据环境返回分辨率对象
	 */
	private static DisplayMetrics getDisplayMetrics3(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// If the resources lookup throws, a fresh DisplayMetrics is returned instead of
		// propagating the failure.
		try {
			displayMetrics = context.getResources().getDisplayMetrics();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return displayMetrics;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = getDisplayMetrics3(context).density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}

	public static String getErrorMessage(Context context, Throwable caught, int resId) {

		String detail = null;

		Throwable cause = caught;

		// Stops at the first cause with a recognised type, or at the end of the chain, so a
		// wrapper's own type never hides the network or protocol failure inside it.
		while (cause != null && cause.getCause() != null
				&& !(cause instanceof UploadException) && !(cause instanceof NoRouteToHostException)
				&& !(cause instanceof SocketTimeoutException)
				&& !(cause instanceof UnknownHostException)
				&& !(cause instanceof IOException)
				&& !(cause instanceof MessageException)
				&& !(cause instanceof JSONException)
				&& !(cause instanceof MucException)
				&& !(cause instanceof XMPPException)
				) {
			cause = cause.getCause();
		}
		// The three socket exceptions are IOException subclasses, so they must be tested before
		// the generic IOException branch or they would get its message.
		if (cause instanceof UploadException) {
			detail = context.getString(R.string.NoSignalException);
		} else if (cause instanceof NoRouteToHostException) {
			detail = context.getString(R.string.NoRouteToHostException);
		} else if (cause instanceof SocketTimeoutException) {
			detail = context.getString(R.string.SocketTimeoutException);
		} else if (cause instanceof UnknownHostException) {
			detail = context.getString(R.string.UnknownHostException);
		} else if (cause instanceof IOException) {
			detail = context.getString(R.string.IOException);
		} else if (cause instanceof MessageException) {
			detail = cause.getMessage();
		} else if (cause instanceof ServiceException) {
			detail = context.getString(R.string.RpcException);
		} else if (cause instanceof JSONException) {
			detail = context.getString(R.string.JsonException);
		} else if (cause instanceof MucException) {
			detail = context.getString(R.string.MucXmppException);
		} else if (cause instanceof XMPPException) {
			detail = context.getString(R.string.XmppException);
		} else {
			detail = context.getString(R.string.OthersException);
		}

		// Overrides the specific detail chosen above with one shared message for service, JSON,
		// MUC and XMPP failures.
		if (cause  instanceof ServiceException) {
			detail = context.getString(R.string.CommonException);
		} else if (cause  instanceof JSONException) {
			detail = context.getString(R.string.CommonException);
		} else if (cause  instanceof MucException) {
			detail = context.getString(R.string.CommonException);
		} else if (cause  instanceof XMPPException) {
			detail = context.getString(R.string.CommonException);
		}

		// In debug builds an XMPP failure shows the message looked up from its error code instead.
		if (AppConfig.debugEnabled){
			if (cause  instanceof XMPPException ){
				detail = getXmppErrorMessage(context, (XMPPException)cause);
			}
		}

		String error;
		// A positive resId is used as a format string that takes the detail as its argument;
		// otherwise the shared CommonError format is used.
		if (resId > 0){
			error = context.getString(resId, detail);
		} else {
			error = context.getString(R.string.CommonError, detail);
		}

		return error;

	}

	private  static String getXmppErrorMessage(Context context, XMPPException xmppException){
		// The two resource arrays are parallel: the message for codes[i] is errors[i].
		int[] codes = context.getResources().getIntArray(R.array.xmpp_error_code);
		String[] errors = context.getResources().getStringArray(R.array.xmpp_error_value);
		String unknown = "unknown";
		int index = -1;
		for (int i = 0 ; i <  codes.length ;i++){
			try {
				// A null XMPPError never matches, so the loop ends with index -1 and "unknown" is
				// returned.
				if (xmppException.getXMPPError() != null && xmppException.getXMPPError().getCode() == codes[i]) {
					index = i;
					break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if (index != -1){
			return errors[index];
		}
		return unknown;
	}

	public static String getNamedImageFilePath(String fileName, String size) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ "/appexpert/jiajia/image/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The size is appended to the name before hashing, so the same image at different sizes
		// maps to different files.
		return dir.getAbsolutePath() + "/" + Md5Hasher.getInstance().md5(fileName+size);
	}

	public static void hideSoftInput(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// If nothing has focus, getCurrentFocus() returns null; the resulting exception is
				// swallowed and the keyboard stays as it is.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {

		}
	}

	public static void logoutAndClearNotifications(Context context) {
		// Notifications are cancelled and the XMPP connection closed before the stored account is
		// cleared and the login screen opened.
		NotificationManager nm = (NotificationManager)context. getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null){
			nm.cancelAll();
		}
		XmppService.sendDisconnect();
		AccountStorage.clearAccount();
		ActivityLauncher.openSelectLogin(context, true);
	}

	public static void hideSoftInputFromView(Context context, View view) {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception ex) {

		}
	}

	public static void copyToClipboard(Context context, String content) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(content);
	}

	/**
	 * 创建产品快捷方式
	 */
	public static void createShortcut(Context context, String pkgName, String ver, String label,
			Drawable shortcutIcon) {
		// 建立产品快捷方式
		Intent shortcut = new Intent("android.intent.action.MAIN");
		// These extras travel to MainActivity when the shortcut is tapped, marking the launch as
		// coming from a shortcut for the given package.
		shortcut.setClassName(context, MainActivity.class.getName());
		shortcut.putExtra("EXTRA_MSG_FROM_SHORTCUT", 1);
		shortcut.putExtra("EXTRA_MSG_PACKAGE", pkgName);
		shortcut.putExtra("EXTRA_MSG_VER", ver);
		shortcut.putExtra("EXTRA_MSG_VERNAME", label);
		shortcut.addCategory("android.intent.category.LAUNCHER");

		String shortcutName = null;
		Bitmap shortcutIconBitmap = null;
		try {
			PackageManager pm = context.getPackageManager();
			// If the package lookup fails, shortcutName stays null and string concatenation later
			// writes "null" after the name prefix.
			shortcutName = (String) pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The app's launcher icon is the base; the caller's icon, if it is a BitmapDrawable, is
		// composited over it.
		shortcutIconBitmap = BitmapUtils.decodeResource(context, R.drawable.ic_launcher);

		if (shortcutIcon != null) {

			if (shortcutIcon instanceof BitmapDrawable) {
				Bitmap src = ((BitmapDrawable) shortcutIcon).getBitmap();
				if (src != null) {
					int width = shortcutIconBitmap.getWidth();
					int height = shortcutIconBitmap.getHeight();
					// The overlay is half the base size and drawn into the bottom-right corner,
					// e.g. a 96x96 base gets a 48x48 overlay at (48, 48).
					Bitmap icon = Bitmap.createScaledBitmap(src, width / 2, height / 2, false);
					Bitmap iconmix = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(iconmix);
					canvas.drawBitmap(shortcutIconBitmap, 0, 0, null);

					canvas.drawBitmap(icon, width - icon.getWidth(), height - icon.getHeight(),
							null);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();

					shortcutIconBitmap.recycle();
					shortcutIconBitmap = iconmix;
				}
			}
		}

		int mIconWidth = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
		// createScaledBitmap can return its input when the size already matches, so the source is
		// recycled only when a new bitmap came back.
		Bitmap dst = Bitmap.createScaledBitmap(shortcutIconBitmap, mIconWidth, mIconWidth, false);
		if (dst != shortcutIconBitmap){
			shortcutIconBitmap.recycle();
		}
		shortcutIconBitmap = dst;

		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second shortcut with the same name and intent.
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIconBitmap);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "攻略-" + shortcutName);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		context.sendBroadcast(intent);
	}

	public static void createLauncherShortcut() {

		// Reads the application-wide context, so it needs GlobalApplication.instance to be set
		// first.
		Context context = GlobalApplication.instance;

		Intent shortcut = new Intent("android.intent.action.MAIN");
		shortcut.setClassName(context, MainActivity.class.getName());
		shortcut.addCategory("android.intent.category.LAUNCHER");

		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra("duplicate", false);
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		context.sendBroadcast(intent);

	}

	public static void highlightKeywords(TextView textView, String[] keywords) {

		List<String> words = Arrays.asList(keywords);

		int keywordsForegroundColor = textView.getContext().getResources().getColor(R.color.green);

		if (textView != null && words != null && !words.isEmpty()) {
			String text = textView.getText().toString();
			Spannable spannable = new SpannableString(text);

			for (String word : words) {
				// Quoting makes each keyword match literally, so characters such as "." or "*"
				// carry no regex meaning.
				Pattern pattern = Pattern.compile(Pattern.quote(word));
				Matcher matcher = pattern.matcher(text);
				// Every occurrence gets its own span; where keywords overlap, each span still
				// applies.
				while (matcher.find()) {
					spannable.setSpan(new ForegroundColorSpan(keywordsForegroundColor),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			textView.setText(spannable);
		}
	}

	public static String getImageFilePath(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ "/appexpert/jiajia/image/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names the file by the MD5 of fileName, so the same name always maps to the same cached
		// path.
		return dir.getAbsolutePath() + "/" + Md5Hasher.getInstance().md5(fileName);
	}

	/**
	 * Same naming scheme as getImageFilePath, but under a separate audio directory.
	 */
	public static String getAudioFilePath(String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ "/appexpert/jiajia/audio/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/" + Md5Hasher.getInstance().md5(fileName);
	}

	public static void logDebug(CharSequence message) {

		logDebug(TAG, message);

	}

	public static void logDebug(String tag, CharSequence message) {

		if (debug) {
			// Empty or null messages are skipped even when debug is on.
			if (!TextUtils.isEmpty(message)) {
				try {
					Log.d(tag, message.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	public static void logError(String tag, Throwable ex) {
		if (debug) {
			if (ex != null) {
				try {
					Log.e(tag, "", ex);
				} catch (Exception exx) {
					exx.printStackTrace();
				}
			}
		}
	}

	public static void logError(Throwable ex) {
		if (debug) {
			if (ex != null) {
				try {
					Log.e(TAG, "", ex);
				} catch (Exception exx) {
					exx.printStackTrace();
				}
			}
		}
	}

	public static void logRequest(HttpUriRequest httpRequest) {
		if (httpRequest != null) {
			String line = httpRequest.getMethod() + " "
					+ httpRequest.getRequestLine().getUri();
			if (httpRequest instanceof HttpPost) {
				final HttpPost postRequest = (HttpPost) httpRequest;
				final HttpEntity entity = postRequest.getEntity();
				try {
					if (line.endsWith("?")) {
						// EntityUtils.toString reads the entity's content; if the entity is not
						// repeatable, that read consumes it. If reading fails, the error is logged
						// and the line is kept without the body.
						line = String.format("%s%s", line, EntityUtils.toString(entity));
					} else {
						line = String.format("%s?%s", line, EntityUtils.toString(entity));
					}
				} catch (ParseException e) {
					AppUtils2.logError(e);
				} catch (IOException e) {
					AppUtils2.logError(e);
				}
			}
			AppUtils2.logDebug("HTTP", line);
		}
	}

	public static void logResponse(String content) {
		AppUtils2.logDebug("HTTP", String.format("RESPONE %s", content));
	}

	public static String rewriteUrlHosts(String url) {
		if (!TextUtils.isEmpty(url)) {
			if ("app.vendor.example".equals("192.168.1.31")) {
				url = url.replace("voice.app.vendor.example", "192.168.1.31/wy/voice")
						.replace("pic.app.vendor.example", "192.168.1.31/wy/pic")
						.replace("pic.vendor.example", "192.168.1.31")
						.replace("rec.vendor.example", "192.168.1.31");
			}
		}
		return url;
	}

	public static boolean isHttpUrl(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http://");
	}

	public static String toSmallImageUrl(String url) {
		url = rewriteUrlHosts(url);
		if (!TextUtils.isEmpty(url)) {
			// Every "/large/" and "/normal/" segment becomes "/small/"; the patterns have no regex
			// metacharacters, so replaceAll acts as a literal replace.
			url = url.replaceAll("/large/", "/small/").replaceAll("/normal/", "/small/");
		}
		return url;
	}

	public static String toNormalImageUrl(String url) {
		url = rewriteUrlHosts(url);
		if (!TextUtils.isEmpty(url)) {
			url = url.replaceAll("/large/", "/normal/").replaceAll("/small/", "/normal/");
		}
		return url;
	}

	public static String toLargeImageUrl(String url) {
		url = rewriteUrlHosts(url);
		if (!TextUtils.isEmpty(url)) {
			url = url.replaceAll("/small/", "/large/").replaceAll("/normal/", "/large/");
		}
		return url;
	}

	public static String removeWhitespace(String s) {
		// Removes ASCII spaces, full-width spaces, newlines and carriage returns anywhere, but
		// trim only strips other control characters such as tabs at the ends; null or empty input
		// gives "".
		return !TextUtils.isEmpty(s) ? s.trim().replaceAll(" ", "").replaceAll("　", "")
				.replaceAll("\n", "").replaceAll("\r", "") : "";
	}

	public static void toggleSoftInput(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// Shows the keyboard when it is hidden; HIDE_IMPLICIT_ONLY hides it only when it
				// was not shown explicitly.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} catch (Exception ex) {

		}
	}

	public static void openAppDetailsSettings(Context context, String pkgName) {
		try {
			Intent intent = new Intent();
			final int apiLevel = Build.VERSION.SDK_INT;
			// From API 9 the public details action is used with a "package:" URI; older versions
			// address the settings component directly.
			if (apiLevel >= 9) { // 2.3（ApiLevel 9）以上，使用SDK提供的接口
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", pkgName, null);
				intent.setData(uri);
			} else { // 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
				// 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
				final String appPkgName = (apiLevel == 8 ? "pkg"
						: "com.android.settings.ApplicationPkgName");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings",
						"com.android.settings.InstalledAppDetails");
				intent.putExtra(appPkgName, pkgName);
			}
			// A failure, such as no activity being able to handle the intent, is printed and
			// swallowed.
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
