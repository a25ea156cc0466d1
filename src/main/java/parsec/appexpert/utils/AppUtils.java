/*
 * Static helpers for the app's Android side, most of them reading or writing several private
 * SharedPreferences stores. The main store, "appexpert.pkgpref.appmeta", maps package names to
 * serialized AppInfo records. syncPackagesFiltered and saveAppMeta write to it, and loadAppMeta,
 * getActiveApps and getAppsWithActions read it back. Feature lists come from getFeatureList, which
 * masks each app's feature word, and getFeatureTitles, getAppsWithActions and isPackageListed
 * build on that list. Other parts cover search history, hot apps and words, remote settings,
 * screenshot flags, sharing, memory cleanup, toasts, broadcasts and debug logging.
 */
package parsec.appexpert.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import parsec.appexpert.AppConfig;
import parsec.appexpert.FloatFeature;
import parsec.appexpert.LaunchInfo;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.NetworkStateChecker;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.Shelf;

/**
 * A final class that is only a holder of static methods; its two static fields carry state shared
 * across calls.
 */
public final class AppUtils {

	/**
	 * Cache of the package names that answer the HOME intent, filled lazily by
	 * getHomeLauncherPackages and never cleared.
	 */
	private static List homeLauncherPackages = new ArrayList();
	/**
	 * Time in milliseconds of the previous isRapidRepeat call, shared by every caller.
	 */
	private static Long lastClickTime = 0L;

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel for positive input. For example,
	 * at density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, which is 5 px.
	 */
	public static int dpToPx(DisplayMetrics dm, float dpi) {
		return (int) (dpi * dm.density + 0.5f);
	}

	/**
	 * Returns null when the package is unknown, after printing the stack trace.
	 * GET_UNINSTALLED_PACKAGES also lets it match packages whose data is still present.
	 */
	public static PackageInfo getPackageInfo(Context context, String pkgname) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = packageManager.getPackageInfo(pkgname, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * Looks the fragment up by the "android:switcher:<pagerId>:<position>" tag that
	 * FragmentPagerAdapter gives its pages. The result is null when that page has not been created
	 * yet or the lookup throws.
	 */
	public static Fragment findPagerFragment(FragmentActivity activity, ViewPager viewPager, int position) {
		Fragment result = null;
		try {
			result = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the id with a fixed type of "1". For example, t = 1000 gives "NOTIFIER|1|1000".
	 */
	public static String buildNotifierIdFromTime(long t) {
		StringBuilder s = new StringBuilder();
		s.append("NOTIFIER|").append("1").append("|").append(t);
		return s.toString();
	}

	/**
	 * Returns an empty string when the top task belongs to a home launcher, or when anything
	 * fails, such as an empty task list making get(0) throw.
	 */
	public static String getForegroundPackage(Context mContext) {
		String currentApp = new String();

		try {
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			List homeList = getHomeLauncherPackages(mContext);

			if (!homeList.contains(tasks.get(0).topActivity.getPackageName())) {
				currentApp = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity
						.getPackageName();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentApp;
	}

	/**
	 * diff is in bytes and readTotalMemory returns kB, so diff / 1024 is compared in kB. For
	 * example, diff = 104857600 gives "100.00" MB, and with 2048000 kB of total memory the
	 * percentage is 102400 * 100 / 2048000 = 5.
	 */
	public static String getOptimizeMessage(Context context, Long diff) {
		long mem = readTotalMemory();
		int ram = (int) (diff / 1024.0f * 100.0f / mem);
		// A result that truncates to 0 is shown as 1 percent, so the message never reports zero.
		ram = ram <= 0 ? 1 : ram;
		return context.getString(R.string.toast_optimize, String.format("%.2f", diff / 1024L / 1024.0), ram);
	}

	/**
	 * The digest is left-padded with zeros to 32 hex digits. The input bytes use the platform
	 * default charset, and null is returned if MD5 is unavailable.
	 */
	public static String md5(String s) {
		String digest = null;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes());
			digest = String.format("%1$032x", new BigInteger(1, m.digest()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	public static String surround(String s, String mark) {
		// Null or empty input comes back unchanged. For example, ("ab", "'") gives "'ab'".
		return TextUtils.isEmpty(s) ? s : mark + s + mark;
	}

	public static String getFileNameFromUrl(URL url) {
		String filePath = url.getPath();
		// Splits on both forward and backward slashes. A path such as "/" yields an empty array,
		// because split drops trailing empty strings, so the length check guards against that.
		String pathContents[] = filePath.split("[\\\\/]");

		if (pathContents != null && pathContents.length > 0) {
			int pathContentsLength = pathContents.length;
			System.out.println("Path Contents Length: " + pathContentsLength);
			for (int i = 0; i < pathContents.length; i++) {
				System.out.println("Path " + i + ": " + pathContents[i]);
			}

			String lastPart = pathContents[pathContentsLength - 1];
			// The last segment must contain at least one dot followed by text; otherwise "" is
			// returned. For example, "file." splits to a single part and yields "".
			String lastPartContents[] = lastPart.split("\\.");

			if (lastPartContents != null && lastPartContents.length > 1) {
				int lastPartContentLength = lastPartContents.length;
				System.out.println("Last Part Length: " + lastPartContentLength);

				String name = "";
				String extension = "";

				// Rejoins every part except the last with dots. For example, "file.tar.gz" gives
				// name "file.tar" and extension "gz", and ".bashrc" gives an empty name, so the
				// segment comes back as ".bashrc".
				for (int i = 0; i < lastPartContentLength; i++) {

					System.out.println("Last Part " + i + ": " + lastPartContents[i]);
					if (i < (lastPartContents.length - 1)) {
						name += lastPartContents[i];
						if (i < (lastPartContentLength - 2)) {
							name += ".";
						}
					}
				}

				extension = lastPartContents[lastPartContentLength - 1];

				String filename = name + "." + extension;

				System.out.println("Name: " + name);
				System.out.println("Extension: " + extension);
				System.out.println("Filename: " + filename);

				return filename;
			}
		}
		return "";
	}

	/**
	 * Unlike buildNotifierIdFromTime, the middle field is the message's msgType and the last is
	 * its feature.
	 */
	public static String buildNotifierIdFromMessage(PushMessage msg) {
		StringBuilder s = new StringBuilder();
		s.append("NOTIFIER|").append(msg.msgType).append("|").append(msg.feature);
		return s.toString();
	}

	/**
	 * Returns FloatFeature values in display order. Custom features are kept only when a
	 * LaunchInfo in customs carries a positive bitMask, so passing null keeps only the built-in
	 * ones.
	 */
	public static List getFeatureList(AppInfo game, List<LaunchInfo> customs) {
		List list = new ArrayList();
		Long dfeature = game.feature;
		Long df = 0L;
		FloatFeature[] fs = FloatFeature.values();
		// df starts as the sum of the bit masks of every built-in feature, meaning those declared
		// before F_CUSTOM0 in the enum.
		for (FloatFeature f : fs) {
			if (f.ordinal() < FloatFeature.F_CUSTOM0.ordinal()) {
				df += f.bitMask;
			}
		}

		if (customs != null && customs.size() > 0) {
			for (LaunchInfo e : customs) {
				System.out.println("mask=" + e.bitMask);
				if (e.bitMask > 0) {
					df += e.bitMask;
				}
			}
		}

		FloatFeature optimize = null;
		FloatFeature focus = null;
		FloatFeature follow = null;
		FloatFeature msg = null;
		FloatFeature plan = null;
		FloatFeature daily = null;

		for (FloatFeature f : FloatFeature.values()) {
			// A feature is listed only if its bit is set both in the app's feature word and in df.
			// Custom features with no matching LaunchInfo are therefore dropped.
			if ((dfeature & df & f.bitMask) != 0L) {
				// The six special features are held back here and placed at fixed positions after
				// the loop, while all others keep enum order.
				if (f == FloatFeature.F_OPTIMIZE) {
					optimize = f;
					continue;
				} else if (f == FloatFeature.F_MSG) {
					msg = f;
					continue;
				} else if (f == FloatFeature.F_GUILT) {
					follow = f;
					continue;
				} else if (f == FloatFeature.F_FORUM) {
					focus = f;
					continue;
				} else if (f == FloatFeature.F_WALKTHROUGH) {
					plan = f;
					continue;
				} else if (f == FloatFeature.F_DAILYSIGN) {
					daily = f;
					continue;
				}
				list.add(f);
			}
		}

		// The four front insertions run in reverse, so the list starts F_MSG, F_GUILT, F_FORUM,
		// F_WALKTHROUGH, then the other matched features in enum order, then F_OPTIMIZE, then
		// F_DAILYSIGN. The tortavio board, when added, goes in front of all of them.
		if (plan != null) {
			list.add(0, plan);
		}
		if (focus != null) {
			list.add(0, focus);
		}

		if (follow != null) {
			list.add(0, follow);
		}

		if (msg != null) {
			list.add(0, msg);
		}

		if (optimize != null) {
			list.add(optimize);
		}

		if (daily != null) {
			list.add(daily);
		}

		if (AppInfo.isTortavio(game)) {
			list.add(0, FloatFeature.F_TORTAVIO_BOARD);
		}

		return list;
	}

	/**
	 * Falls back to a freshly constructed AppConfig when nothing has been stored by
	 * saveRemoteSettings or the JSON fails to parse.
	 */
	public static parsec.appexpert.model.AppConfig getRemoteSettings() {
		parsec.appexpert.model.AppConfig settings = new parsec.appexpert.model.AppConfig();
		try {
			SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.st", Activity.MODE_PRIVATE);
			String json = prefs.getString("RemoteSettings", "");
			if (!TextUtils.isEmpty(json)) {
				JSONObject o = new JSONObject(json);
				settings = parsec.appexpert.model.AppConfig.fromJson(o);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settings;
	}

	/**
	 * Uses the same broadcast action as sendPackageBroadcast; receivers tell the two apart by the
	 * "MSG" extra.
	 */
	public static void sendMessageBroadcast(int msg) {
		Intent intent = new Intent("parsec.appexpert.action.MSR");
		intent.putExtra("MSG", msg);
		GlobalApplication.instance.sendBroadcast(intent);
	}

	/**
	 * Draws in place on the given bitmap, which must be mutable for Canvas to accept it. At
	 * density 2, for example, the font is 32 px, the stroke is 10 px, x is 40 and the baseline is
	 * at height minus 38.4, truncated to an int.
	 */
	public static void drawWatermark(Context context, Bitmap bitmap, String text) {
		float density = context.getResources().getDisplayMetrics().density;
		Canvas c = new Canvas(bitmap);
		int fs = (int) (16 * density);

		// setting up style
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setARGB(210, 50, 50, 50);
		p.setTextSize(fs);
		p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(5 * density);

		Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setARGB(210, 180, 255, 0);
		paintText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		paintText.setTextSize(fs);

		Rect textRect = new Rect();
		paintText.getTextBounds(text, 0, text.length(), textRect);

		int x = (int) (density * 20);
		int y = (int) (bitmap.getHeight() - fs * 1.2);

		// draw shadow around text
		c.drawText(text, x, y, p);
		c.drawText(text, x, y, paintText);
	}

	public static void shareImage(Context context, String path, String chooserTitle, String content) {
		Uri uri = Uri.parse("file://" + path);

		List targets = new ArrayList();
		Boolean isShareTxt = false;
		Boolean isShareImg = true;

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND, null);
		shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

		if (isShareTxt) {
			shareIntent.setType("text/plain");
		} else if (isShareImg) {
			shareIntent.setType("image/*");
		}

		PackageManager pManager = context.getPackageManager();

		List<ResolveInfo> resInfo = pManager.queryIntentActivities(shareIntent, 0);

		Boolean hasApp = false;

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {

				String targetPackages = info.activityInfo.packageName;
				String pname = info.activityInfo.applicationInfo.className;
				String activityName = info.activityInfo.name;

				logDebugMessage("parsec.appexpert", "target share packge:" + targetPackages);
				logDebugMessage("parsec.appexpert", "target share name:" + pname);

				// contains() is a substring test, so any package whose name includes one of these
				// strings also matches.
				if (targetPackages.contains("com.sina.weibo") || targetPackages.contains("com.netease.wb")
						|| targetPackages.contains("com.kaixin001.activity") || targetPackages.contains("com.facebook.katana")
						|| targetPackages.contains("com.twitter.android") || targetPackages.contains("com.cola.twisohu")
						|| targetPackages.contains("com.tencent.WBlog") || targetPackages.contains("com.qzone")
						|| targetPackages.contains("com.renren.mobile.android") || targetPackages.contains("com.tencent.mm")
						|| targetPackages.contains("com.android.email") || targetPackages.contains("com.android.mms")
						|| targetPackages.contains("com.sonyericsson.conversations") || targetPackages.contains("com.baidu.tieba")
						|| targetPackages.contains("com.baidu.tieba_mini")) {

					// Each match gets its own explicit intent, set by package and class, with
					// NEW_TASK added so that a non-activity context can start it.
					Intent openShare = new Intent(Intent.ACTION_SEND);
					openShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					openShare.setType("image/*");
					openShare.putExtra(Intent.EXTRA_TEXT, content);
					openShare.putExtra(Intent.EXTRA_STREAM, uri);
					openShare.putExtra(Intent.EXTRA_SUBJECT, chooserTitle);

					openShare.setPackage(targetPackages);
					openShare.setClassName(targetPackages, activityName);

					targets.add(openShare);
					hasApp = true;
				}
			}

			if (!hasApp) {
				new ToastOverlay(context, "没找到分享的应用").show();
			} else {
				// The first matching intent becomes the chooser's main target, and the rest are
				// added as EXTRA_INITIAL_INTENTS, so every match appears once.
				Intent chooserIntent = Intent.createChooser((Intent) targets.remove(0), chooserTitle);
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[] {}));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					new ToastOverlay(context, "没找到分享的应用").show();
				}
			}
		}
	}

	/**
	 * Writes the per-package flag that isShotPending reads back inverted.
	 */
	public static void setShotFlag(Context context, String pkg, boolean value) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.shot", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(pkg, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the app under its package name. loadAppMeta reads it back with AppInfo.parseCsv, so
	 * serialize and parseCsv must stay in step. A null app is ignored.
	 */
	public static void saveAppMeta(Context context, AppInfo app) {
		if (app != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(app.getPkg(), app.serialize());
			editor.commit();
		}
	}

	public static void showLoading(View view) {
		startSpinAnimation(view);
	}

	public static void logMessage(Object msg) {
		logDebugMessage("parsec.appexpert", msg);
	}

	/**
	 * Logs only when AppConfig.debugEnabled is set. The stack frame at fixed depth 3 supplies the
	 * method name and line number shown. A call routed through logMessage adds a frame of its own,
	 * so it reports a different frame than a direct call.
	 */
	public static void logDebugMessage(String tag, Object msg) {
		if (AppConfig.debugEnabled) {
			StackTraceElement trace = Thread.currentThread().getStackTrace()[3];
			String markup = new StringBuilder().append(trace.getMethodName()).append("():").append(trace.getLineNumber()).append("> ")
					.toString();
			Log.d(tag, markup + msg);
		}
	}

	/**
	 * Joins the words with the literal "WYSPLIT", so ["a", "b"] is stored as "aWYSPLITb". A null
	 * or empty list removes the key, and getSearchHistory then returns null.
	 */
	public static void saveSearchHistory(List<String> words) {
		Context context = GlobalApplication.instance;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.search", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (words != null && !words.isEmpty()) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < words.size(); i++) {
					if (i > 0)
						sb.append("WYSPLIT");
					sb.append(words.get(i));
				}
				editor.putString("history", sb.toString());
			} else {
				editor.remove("history");
			}
			editor.commit();
		}

	}

	/**
	 * Stores the raw detail string under the app's package; an empty detail leaves any earlier one
	 * in place. loadAppDetail parses it back.
	 */
	public static void saveAppDetail(AppInfo app, String detail) {
		Context context = GlobalApplication.instance;
		if (context != null && !TextUtils.isEmpty(detail)) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.app.detail", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(app.getPkg(), detail);
			editor.commit();
		}
	}

	/**
	 * Compares by identity, which works for enum constants. Null elements are skipped, but an
	 * element that is not a FloatFeature throws ClassCastException.
	 */
	public static boolean containsFeature(List features, FloatFeature checkFe) {
		boolean contained = false;
		for (Object feature : features) {
			FloatFeature f = (FloatFeature) feature;
			if (f != null && f == checkFe) {
				contained = true;
				break;
			}
		}
		return contained;
	}

	/**
	 * The hot store is cleared only when the response holds a non-empty "hotpkgs" array, so an
	 * empty response keeps the old cache. Entries are keyed by appId rather than package, and an
	 * entry that fails to parse is skipped. The method returns false in every case.
	 */
	public static boolean cacheHotPackages(JSONObject json) {
		try {
			JSONArray apps = json.optJSONObject("data").optJSONArray("hotpkgs");
			if (apps != null && apps.length() > 0) {
				SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta.hot", Activity.MODE_PRIVATE);
				prefs.edit().clear().commit();

				for (int i = 0; i < apps.length(); i++) {
					try {
						AppInfo app = AppInfo.parse(apps.optJSONObject(i));
						if (app != null && app != null) {
							SharedPreferences prefsAppMeta = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta.hot", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = prefsAppMeta.edit();
							editor.putString(app.getAppId(), app.serialize());
							editor.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same as syncPackagesFiltered with no installed-package filter, so every package in the
	 * response is stored.
	 */
	public static boolean syncPackages(JSONObject json, long lastTime, boolean localUpdate) {
		return syncPackagesFiltered(json, lastTime, localUpdate, null);
	}

	/**
	 * Writes each listed package's AppInfo into the appmeta store and keeps its previous toggle,
	 * or true for a new entry. A null or empty installedPkgMap accepts every package; otherwise
	 * only installed ones pass.
	 */
	public static boolean syncPackagesFiltered(JSONObject json, long lastTime, boolean localUpdate, HashMap installedPkgMap) {
		boolean bSynced = true;

		SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			JSONArray apps = json.optJSONObject("data").optJSONArray("pkgs");
			if (apps != null && apps.length() > 0) {
				for (int i = 0; i < apps.length(); i++) {
					try {
						JSONObject ap = apps.optJSONObject(i);
						String pkgName = ap.optString("pkg");
						// LOCAL INSTALL MAP
						if (installedPkgMap == null || installedPkgMap.isEmpty() || installedPkgMap.get(pkgName) != null) {
							AppInfo exApp = loadAppMeta(GlobalApplication.instance, pkgName);
							boolean toggle = exApp != null ? exApp.toggle : true;

							AppInfo app = AppInfo.parse(ap);
							app.toggle = toggle;
							editor.putString(app.getPkg(), app.serialize());
							editor.commit();

							// When localUpdate is false, the method stops after the first package
							// that passes the filter. It returns true only if the stored copy's
							// lastUpdate equals lastTime.
							if (!localUpdate) {
								exApp = loadAppMeta(GlobalApplication.instance, pkgName);
								if (exApp != null && exApp.lastUpdate == lastTime) {
									return bSynced;
								}
								return false;
							}
						}
					} catch (Exception ex) {
						AppUtils.logDebugMessage("parsec.appexpert", ex);
					}
				}

			}

		} catch (Exception e) {
			throw e;
		} finally {
			// lastTime is saved in the same appmeta store under "ChErRY#LASTUPDATE", so the
			// readers that walk that store skip this key, because its value is a long, not a CSV
			// string.
			if (localUpdate)
				editor.putLong("ChErRY#LASTUPDATE", lastTime).commit();
		}
		return false;
	}

	/**
	 * Uses AppInfo.equals against the apps that getAppsWithActions returns; false when none are
	 * stored.
	 */
	public static boolean isPackageListed(AppInfo game) {
		List apps = getAppsWithActions();
		if (apps == null) {
			return false;
		}
		if (apps != null && !apps.isEmpty()) {
			for (Object o : apps) {
				AppInfo ai = (AppInfo) o;
				if (ai != null && ai.equals(game)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests the bit at the feature's ordinal position, so ordinal 3 checks mask 8, rather than
	 * reading the feature's bitMask field.
	 */
	public static boolean hasFeature(AppInfo app, FloatFeature feature) {
		if (app != null && feature != null)
			if ((app.feature & (1L << feature.ordinal())) > 0L)
				return true;
		return false;
	}

	/**
	 * Relies on enum declaration order: every constant from F_CUSTOM0 to F_CUSTOM15, both ends
	 * included, counts as custom.
	 */
	public static boolean isCustomFeature(FloatFeature feature) {
		return feature.ordinal() >= FloatFeature.F_CUSTOM0.ordinal() && feature.ordinal() <= FloatFeature.F_CUSTOM15.ordinal();
	}

	/**
	 * Builds a map from each installed package name to itself; syncPackagesFiltered only tests its
	 * keys for presence.
	 */
	public static HashMap getInstalledPackageMap(Context context) {
		HashMap installedPkgMap = new HashMap();
		List packageinfos = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageinfos.size(); i++) {
			PackageInfo info = (PackageInfo) packageinfos.get(i);
			installedPkgMap.put(info.packageName, info.packageName);
		}
		return installedPkgMap;
	}

	/**
	 * Returns null when the package has no stored entry or its CSV fails to parse.
	 */
	public static AppInfo loadAppMeta(Context context, String pkg) {
		AppInfo app = null;

		try {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
			String s = prefs.getString(pkg, null);
			if (!TextUtils.isEmpty(s)) {
				app = AppInfo.parseCsv(s);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return app;
	}

	public static AppDetail loadAppDetail(AppInfo app) {
		AppDetail detail = null;

		Context context = GlobalApplication.instance;
		if (context != null && app != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.app.detail", Activity.MODE_PRIVATE);
			String json = prefs.getString(app.getPkg(), null);
			if (!TextUtils.isEmpty(json)) {
				try {
					detail = AppDetail.parse(json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return detail;
	}

	public static void startSpinAnimation(View object) {
		if (object != null) {
			LinearInterpolator interpolator = new LinearInterpolator();
			// Two full turns every 1200 ms, or 600 ms per turn, pivoting on the view's centre. It
			// repeats until clearSpinAnimation removes it.
			RotateAnimation rad = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			rad.setInterpolator(interpolator);
			rad.setDuration(1200);
			rad.setRepeatMode(Animation.RESTART);
			rad.setRepeatCount(Animation.INFINITE);
			object.startAnimation(rad);
		}
	}

	/**
	 * Holds the JSON that getRemoteSettings parses on later reads.
	 */
	public static void saveRemoteSettings(JSONObject o) {
		try {
			SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.st", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("RemoteSettings", o.toString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isMobileNetwork() {
		boolean isMobile = false;
		GlobalApplication context = GlobalApplication.instance;
		// Only the MOBILE network type gives true; every other value falls through to false.
		switch (NetworkStateChecker.getNetworkType(context)) {
			case MOBILE:
				isMobile = true;
				break;
		}
		return isMobile;
	}

	/**
	 * Splits at the first occurrence of the marker only, so "abc" + marker + "def" gives ["abc",
	 * "def"], and any later markers stay in the second part. Returns null when the marker is
	 * absent or the input is empty.
	 */
	public static String[] splitAtMarker(String s) {
		String[] result = null;
		final String marker = "&aksjdfhuwe=";
		try {
			if (!TextUtils.isEmpty(s) && s.contains(marker)) {
				String first = s.substring(0, s.indexOf(marker));
				String second = s.substring(s.indexOf(marker) + marker.length(), s.length());

				result = new String[] { first, second };
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static DisplayMetrics getDisplayMetrics2(Context context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * Returns null when the store is empty, but an empty list when no entry qualifies. Each kept
	 * app is enabled, has a non-zero feature word, yields at least one title and gets sortOrder 6.
	 * An entry that fails to parse is skipped.
	 */
	public static ArrayList getAppsWithActions() {
		ArrayList data = null;
		Context context = GlobalApplication.instance;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
			if (prefs.getAll() == null || prefs.getAll().isEmpty()) {
				return data;
			}
			data = new ArrayList();
			Map<String, ?> keys = prefs.getAll();
			Iterator k = keys.keySet().iterator();
			while (k.hasNext()) {
				try {
					String key = (String) k.next();
					if (!"ChErRY#LASTUPDATE".equals(key)) {
						AppInfo ai = AppInfo.parseCsv((String) keys.get(key));
						if (ai != null && ai.enabled && ai.feature != 0L) {
							List actions = getFeatureTitles(ai);
							if (actions != null && !actions.isEmpty()) {
								ai.sortOrder = 6;
								data.add(ai);
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		return data;
	}

	/**
	 * Entries without a "bit" get a bitMask of 0, which getFeatureList ignores. An empty result is
	 * returned as null, not as an empty list.
	 */
	public static List parseActions(JSONObject json) {
		List list = new ArrayList();
		try {
			JSONArray array = json.optJSONArray("actions");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject o = array.optJSONObject(i);
						LaunchInfo custom = new LaunchInfo();
						custom.bitMask = o.optLong("bit");
						custom.icon = o.optString("icon");
						custom.urlBase = o.optString("url_base");
						custom.name = o.optString("name");
						list.add(custom);
					} catch (Exception ex) {
						AppUtils.logDebugMessage("parsec.appexpert", ex);
					}
				}
			}
		} catch (Exception e) {
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * Returns string resource ids in a fixed order, with the fans title first when
	 * AppInfo.isTortavio matches. Only five features produce titles, so an app whose other
	 * features are set can still get an empty list.
	 */
	public static List getFeatureTitles(AppInfo info) {
		List fs = AppUtils.getFeatureList(info, null);
		boolean hasMsg = AppUtils.containsFeature(fs, FloatFeature.F_MSG);
		boolean hasGuild = AppUtils.containsFeature(fs, FloatFeature.F_GUILT);
		boolean hasBBS = AppUtils.containsFeature(fs, FloatFeature.F_FORUM);
		boolean hasRank = AppUtils.containsFeature(fs, FloatFeature.F_MEMBERRANK);
		boolean hasAwards = AppUtils.containsFeature(fs, FloatFeature.F_AWARD);

		List titles = new ArrayList();
		if (AppInfo.isTortavio(info)) {
			titles.add(R.string.game_group_title_fans);
		}
		if (hasMsg)
			titles.add(R.string.game_group_title_msg);
		if (hasGuild)
			titles.add(R.string.game_group_title_guild);
		if (hasBBS)
			titles.add(R.string.game_group_title_forum);
		if (hasRank)
			titles.add(R.string.game_group_title_rank);
		if (hasAwards)
			titles.add(R.string.game_group_title_award);
		return titles;
	}

	public static void clearSpinAnimation(View object) {
		if (object != null) {
			object.clearAnimation();
		}
	}

	/**
	 * The write result is not inspected, and true is returned even when an exception was caught.
	 */
	public static boolean removeAppMeta(Context context, String pkg) {
		try {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(pkg);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * true when the directory already exists or mkdirs creates it.
	 */
	public static boolean ensureDirectory(String path) {
		boolean created = true;
		File destFolder = new File(path);
		if (!destFolder.exists()) {
			if (!destFolder.mkdirs()) {
				AppUtils.logDebugMessage("parsec.appexpert", "Problem creating folder " + path);
				created = false;
			}
		}
		return created;
	}

	/**
	 * Returns how much available memory changed, in bytes, across the cleanup, as an absolute
	 * value, so a drop in free memory also comes out positive. getOptimizeMessage turns this value
	 * into the toast text.
	 */
	public static long optimizeMemory(Context context, String mainApp) {
		String[] arrayOfString = new String[] { mainApp, context.getPackageName(), "com.google", "android", "com.android", "com.tencent.mm",
				"com.sina.weibo" };

		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memInfo);

		long before = memInfo.availMem;
		PackageManager pm = context.getPackageManager();
		// freeStorage is found by name through reflection on the PackageManager's runtime class
		// and invoked once with (0L, null). A failure to invoke is only logged.
		for (Method mPM : pm.getClass().getDeclaredMethods()) {
			if (mPM.getName().equals("freeStorage")) {
				logDebugMessage("parsec.appexpert", "Optimized: freeStorage");
				try {
					mPM.invoke(pm, 0L, null);
				} catch (Exception e) {
					logDebugMessage("parsec.appexpert", "Optimized: freeStorage failed due to perimssion denied");
				}
				break;
			}
		}
		System.gc();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = mActivityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : apps) {
			String[] pkgList = procInfo.pkgList;
			// A process is killed as soon as one of its packages matches no protected prefix and
			// is not a home launcher. A process whose first package is protected can therefore
			// still be killed because of a later one.
			for (int i = 0; i < pkgList.length; i++) {

				boolean isContains = false;
				for (String s : arrayOfString) {
					if (pkgList[i].startsWith(s) || isHomeLauncher(context, pkgList[i])) {
						isContains = true;
						break;
					}
				}
				if (!isContains) {
					logDebugMessage("parsec.appexpert", "Killing " + pkgList[i]);
					mActivityManager.killBackgroundProcesses(procInfo.processName);
					break;
				} else {
					logDebugMessage("parsec.appexpert", "Ignored Killing " + pkgList[i]);
				}
			}
		}

		try {
			// The pause gives the system time to reclaim memory before availMem is read again.
			Thread.sleep(500);
		} catch (InterruptedException localInterruptedException) {
		}

		// Now you can get some memory info as a BEFORE/AFTER comparison.
		activityManager.getMemoryInfo(memInfo);

		long diff = Math.abs(memInfo.availMem - before);
		logDebugMessage("parsec.appexpert", "Optimized : before " + before + ", after " + memInfo.availMem + ", diff=" + diff);

		return diff;
	}

	/**
	 * Like getAppsWithActions but without the titles check or sortOrder change. A single malformed
	 * entry throws out of the loop, since there is no per-entry catch.
	 */
	public static List getActiveApps() {
		List data = null;
		Context context = GlobalApplication.instance;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.appmeta", Activity.MODE_PRIVATE);
			if (prefs.getAll() == null || prefs.getAll().isEmpty()) {
				return data;
			}
			data = new ArrayList();
			Map<String, ?> keys = prefs.getAll();
			Iterator k = keys.keySet().iterator();

			while (k.hasNext()) {
				String key = (String) k.next();
				if (!"ChErRY#LASTUPDATE".equals(key)) {
					AppInfo ai = AppInfo.parseCsv((String) keys.get(key));
					if (ai != null && ai.enabled && ai.feature != 0L) {
						data.add(ai);
					}
				}
			}

		}
		return data;
	}

	/**
	 * Returns null for invalid JSON or when parseActions finds no actions.
	 */
	public static List parseActionsJson(String json) {
		List actions = null;
		try {
			JSONObject o = new JSONObject(json);
			actions = AppUtils.parseActions(o);
		} catch (Exception e) {
		}
		return actions;
	}

	public static void showExitMessage(Context context) {
		try {
			showMessage(context, context.getString(R.string.msg_exit_message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the JSON that saveHotSearch stored with Shelf.parseList; null when nothing is stored.
	 */
	public static List getHotSearchWords() {
		List headings = null;
		Context context = GlobalApplication.instance;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.search", Activity.MODE_PRIVATE);

			String result = prefs.getString("hot", null);

			if (!TextUtils.isEmpty(result)) {
				headings = Shelf.parseList(result);
			}
		}
		return headings;
	}

	/**
	 * The query runs again on every call for as long as it finds no launchers, because an empty
	 * cache counts as unfilled.
	 */
	private static List getHomeLauncherPackages(Context context) {
		if (homeLauncherPackages == null || homeLauncherPackages.isEmpty()) {
			PackageManager pm = context.getPackageManager();
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);

			List<ResolveInfo> resInfo = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo info : resInfo) {
				homeLauncherPackages.add(info.activityInfo.packageName);
			}
		}
		return homeLauncherPackages;
	}

	/**
	 * MSG value 2 marks this as a package event, distinct from the codes sent through
	 * sendMessageBroadcast.
	 */
	public static void sendPackageBroadcast(String pkgname) {
		Intent intent = new Intent("parsec.appexpert.action.MSR");
		intent.putExtra("MSG", 2);
		intent.putExtra("PACKAGENAME", pkgname);
		GlobalApplication.instance.sendBroadcast(intent);
	}

	/**
	 * The result is the inverse of the stored flag, so a package never passed to setShotFlag
	 * counts as pending. It is false on failure.
	 */
	public static boolean isShotPending(Context context, String pkgName) {
		boolean result = false;
		try {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.shot", Activity.MODE_PRIVATE);
			result = !prefs.getBoolean(pkgName, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Splits on "WYSPLIT". String.split drops trailing empty strings, so an empty last word saved
	 * by saveSearchHistory does not come back.
	 */
	public static List getSearchHistory() {
		List history = null;
		Context context = GlobalApplication.instance;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.search", Activity.MODE_PRIVATE);
			String word = prefs.getString("history", null);
			if (!TextUtils.isEmpty(word)) {
				history = new ArrayList();
				String[] tmps = word.split("WYSPLIT");
				for (String s : tmps) {
					history.add(s);
				}
			}

		}
		return history;
	}

	public static void showToast(Context context, String msg) {
		try {
			showMessage(context, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveHotSearch(String json) {
		Context context = GlobalApplication.instance;
		if (context != null && !TextUtils.isEmpty(json)) {
			SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.search", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("hot", json);
			editor.commit();
		}
	}

	/**
	 * Each hot app gets sortOrder 2. Iteration order is that of the map from getAll, which is not
	 * sorted. null is returned only when reading the store itself throws.
	 */
	public static List getHotApps() {
		List apps;
		try {
			SharedPreferences prefs = GlobalApplication.instance.getSharedPreferences("appexpert.pkgpref.appmeta.hot", Activity.MODE_PRIVATE);
			apps = new ArrayList();
			Map<String, ?> keys = prefs.getAll();
			Iterator k = keys.keySet().iterator();
			while (k.hasNext()) {
				try {
					AppInfo ai = AppInfo.parseCsv((String) keys.get(k.next()));
					if (ai != null) {
						ai.sortOrder = 2;
						apps.add(ai);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			apps = null;
			e.printStackTrace();
		}
		return apps;
	}

	private static boolean isHomeLauncher(Context context, String pkg) {
		List list = getHomeLauncherPackages(context);
		return list.contains(pkg);
	}

	/**
	 * Returns the app ids as a comma-separated string, for example "12,34". The result is null
	 * when no apps qualify, and "" when none of them has an id.
	 */
	public static String joinAppIds() {
		String requestedAppIds = null;
		try {
			List apps = AppUtils.getAppsWithActions();
			if (apps != null && !apps.isEmpty()) {

				StringBuffer ids = new StringBuffer();
				AppInfo ai = null;
				for (Object a : apps) {
					ai = (AppInfo) a;
					if (ai != null && !TextUtils.isEmpty(ai.appId)) {
						if (TextUtils.isEmpty(ids)) {
							ids.append(ai.appId);
						} else {
							ids.append(",").append(ai.appId);
						}
					}
				}
				requestedAppIds = ids.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestedAppIds;
	}

	/**
	 * Through an Activity, the toast is posted with runOnUiThread. Any other context shows it
	 * directly on the calling thread.
	 */
	private static void showMessage(Context context, String msg) {
		try {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new ToastRunnable(context, msg));
			} else {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the previous value and then marks it true, so the first call ever returns false and
	 * every later call returns true.
	 */
	public static boolean checkAndMarkShortcut() {
		Context context = GlobalApplication.instance;
		SharedPreferences prefs = context.getSharedPreferences("appexpert.pkgpref.shortcut", Activity.MODE_PRIVATE);

		boolean shortcut = prefs.getBoolean("iscreate", false);
		prefs.edit().putBoolean("iscreate", true).commit();
		return shortcut;
	}

	/**
	 * Returns 0 inside the window (hours 0 to 8 and 22 to 24) and 1 otherwise. For example, hour
	 * 23 gives 0 and hour 9 gives 1. It also returns 1 if reading the hour fails.
	 */
	public static int getQuietHourFlag() {
		int hour;
		int qhFlag = 1;

		try {
			hour = TimeUtils.currentHour();
			if ((hour >= 0 && hour <= 8) || (hour >= 22 && hour <= 24)) { // 晚22点到凌晨8点
				qhFlag = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return qhFlag;
	}

	/**
	 * The time is updated on every call, so a steady run of taps less than 500 ms apart keeps
	 * returning true.
	 */
	public static boolean isRapidRepeat() {
		Long now = System.currentTimeMillis();

		if (now - lastClickTime < 500L) {
			lastClickTime = now;
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Returns the first active app for which AppInfo.isWeixin holds. The order comes from the map
	 * returned by getAll, so with several matches the one returned is not fixed.
	 */
	public static AppInfo findFirstEnabledApp() {
		List apps = getActiveApps();
		if (apps != null && !apps.isEmpty()) {
			for (Object a : apps) {
				AppInfo ai = (AppInfo) a;
				if (AppInfo.isWeixin(ai)) {
					return ai;
				}
			}
		}
		return null;
	}

	/**
	 * Reads only the first line of /proc/meminfo, which on Linux is MemTotal in kB, and keeps its
	 * digits. It returns 0 if the file cannot be read.
	 */
	private static long readTotalMemory() {
		long tm = 0;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String m = br.readLine();
			br.close();
			String mem = m.replaceAll("[^0-9]", "");
			logDebugMessage("MEM", mem);
			tm = Long.parseLong(mem);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tm;
	}
}
