/*
 * Static helpers that build intents for the app's screens and for outside actions, fill them with
 * string-keyed extras, and start them. Methods given an Activity use startActivityForResult with
 * fixed request codes, so the caller's onActivityResult must match 201, 207 or 204. Helpers
 * without a Context parameter use the application instance in GlobalApplication.instance. Starting
 * from a non-activity context that way needs FLAG_ACTIVITY_NEW_TASK. Two launches hand their
 * targets over through static fields on TransparentActivity instead of extras.
 */
package parsec.appexpert.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import parsec.appexpert.ActionDispatcher;
import parsec.appexpert.FloatFeature;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.actionview.ActionView;
import parsec.appexpert.activity.BaseFragmentActivity;
import parsec.appexpert.activity.CropImageActivity;
import parsec.appexpert.activity.FindFriendActivity;
import parsec.appexpert.activity.GameGroupActivity;
import parsec.appexpert.activity.GameIntroActivity;
import parsec.appexpert.activity.GuildCardActivity;
import parsec.appexpert.activity.GuildInviteActivity;
import parsec.appexpert.activity.LoginActivity;
import parsec.appexpert.activity.MainActivity;
import parsec.appexpert.activity.MembersActivity;
import parsec.appexpert.activity.ProfileActivity;
import parsec.appexpert.activity.SelectLoginActivity;
import parsec.appexpert.activity.SettingActivity;
import parsec.appexpert.activity.TipsActivity;
import parsec.appexpert.activity.TransparentActivity;
import parsec.appexpert.activity.WeiboFriendsActivity;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.api2.ApiClient2;

public final class ActivityLauncher {

	/**
	 * Opens the picker for images on external storage; the chosen image comes back to
	 * onActivityResult under request code 201.
	 */
	public static void pickImage(Activity activity) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(pickIntent, 201);
	}

	public static void openMembers(Activity activity, int type, AppInfo app,
			ChatRoom guild) {
		Intent intent = new Intent(activity, MembersActivity.class);
		intent.putExtra("EXTRA_TYPE", type);
		intent.putExtra("EXTRA_APP", app);
		intent.putExtra("EXTRA_GUILD", guild);
		activity.startActivity(intent);
	}

	/**
	 * Opens the cropper for the photo at originPath with fixed options: upload size 640, aspect
	 * ratio kept, face detection off. The result returns under request code 207, and type is
	 * passed through unchanged as the upload type.
	 */
	public static void openCropImage(Activity activity, String originPath,
			Integer type) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra("EXTRA_PHOTO_FILE", originPath);
		intent.putExtra("EXTRA_UPLOAD_TYPE", type);

		intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
		intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
		intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
		activity.startActivityForResult(intent, 207);
	}

	public static void openSettings(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the login-choice screen without the main page, not SettingActivity, then stores
	 * handler in the application-wide GlobalApplication.mainHandler, replacing whatever handler
	 * was stored before.
	 */
	public static void openSettingsWithHandler(Context context, Handler handler) {
		openSelectLogin(context, false);

		GlobalApplication.mainHandler = handler;
	}

	/**
	 * The varargs are positional: index 0 becomes the title, 1 the content, 2 the target URL. Null
	 * or empty entries are skipped, and entries past index 2 are ignored. For example, ("Hi", "",
	 * "u") sets the title and target URL but no content extra, while iShareIcon is always sent.
	 */
	public static void openTips(Context context, Boolean showTip,
			int iShareIcon, String... shareValues) {
		Intent intent = new Intent(context, TipsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_SCORE", showTip);
		if (shareValues != null && shareValues.length > 0) {
			for (int i = 0; i < shareValues.length; i++) {

				if (i == 0 && !TextUtils.isEmpty(shareValues[0])) {
					intent.putExtra("EXTRA_TITLE", shareValues[0]);
				}
				if (i == 1 && !TextUtils.isEmpty(shareValues[1])) {
					intent.putExtra("EXTRA_CONTENT", shareValues[1]);
				}
				if (i == 2 && !TextUtils.isEmpty(shareValues[2])) {
					intent.putExtra("EXTRA_TARGETURL", shareValues[2]);
				}
			}
		}

		intent.putExtra("EXTRA_ISSOMETYPE_SHARE", iShareIcon);
		context.startActivity(intent);

	}

	/**
	 * The register flag travels as the string "1" and is added only when registerFlag is true, so
	 * the receiver has to test whether the extra is present rather than read a false value.
	 */
	public static void openLogin(Context context, Boolean registerFlag,
			Boolean showMain) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (registerFlag) {
			intent.putExtra("EXTRA_MSG_REGISTER_FLAG", String.valueOf(1));
		}
		intent.putExtra("EXTRA_LOGIN_SHOWMAIN", showMain);
		context.startActivity(intent);

	}

	/**
	 * Asks the system to view a custom-scheme URI with userId appended as the query value;
	 * whichever installed app handles that scheme receives it.
	 */
	public static void openTortavioUser(Context context, String userId) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse("tortavio://tortavio?userid=" + userId));
		i.setAction(Intent.ACTION_VIEW);
		context.startActivity(i);
	}

	public static void openProfile(Context context, String accountId,
			String myProfile) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_ACCOUNT_ID", accountId);
		intent.putExtra("EXTRA_MY_PROFILE", myProfile);
		context.startActivity(intent);
		
	}

	/**
	 * Hands the view to TransparentActivity through its static fields and clears targetActivity,
	 * so a target left by an earlier openTransparentActivity call is not seen alongside it.
	 */
	public static void openActionView(Context context,
			ActionView actionView) {
		Intent intent = new Intent(context, TransparentActivity.class);
		TransparentActivity.targetView = actionView;
		TransparentActivity.targetActivity = null;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}

	/**
	 * Mirror of openActionView: sets the activity target and clears the view target, so only one
	 * of the two static fields is set per launch.
	 */
	public static void openTransparentActivity(Context context,
			BaseFragmentActivity targetActivity) {
		Intent intent = new Intent(context, TransparentActivity.class);
		TransparentActivity.targetView = null;
		TransparentActivity.targetActivity = targetActivity;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	public static void openGameGroup(Context context, AppInfo app) {
		Intent intent = new Intent(context, GameGroupActivity.class);
		intent.putExtra("EXTRA_APP", app);
		context.startActivity(intent);
	}

	public static void openGameIntro(Context context, AppInfo app,
			AppDetail appDetail, boolean isGetAppDetail, boolean isMine) {
		Intent intent = new Intent(context, GameIntroActivity.class);
		intent.putExtra("EXTRA_APP", app);
		intent.putExtra("EXTRA_APP_DETAIL", appDetail);
		intent.putExtra("EXTRA_GET_DETAIL", isGetAppDetail);
		intent.putExtra("EXTRA_ISMINE", isMine);

		context.startActivity(intent);

	}

	public static void openGuildCard(Context context, ChatRoom guild) {
		Intent intent = new Intent(context, GuildCardActivity.class);
		intent.putExtra("EXTRA_GUILD", guild);
		context.startActivity(intent);
	}

	public static void openGuildInvite(Context context, UserProfile2 friend,
			ChatRoom guild) {
		Intent intent = new Intent(context, GuildInviteActivity.class);
		intent.putExtra("EXTRA_GUILD", guild);
		intent.putExtra("EXTRA_PROFILE", friend);
		context.startActivity(intent);

	}

	public static void openSelectLogin(Context context, boolean showMainPage) {
		Intent intent = new Intent(context, SelectLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA_LOGIN_SHOWMAIN", showMainPage);
		context.startActivity(intent);
	}

	/**
	 * Builds a GET request from ApiClient2 with module gift, act 1 and the gift id, keeps only its
	 * full URI and opens that through openBrowser. A null or empty id does nothing, and any
	 * exception while building the request is printed and swallowed.
	 */
	public static void sendGiftRequest(String giftId) {
		if (!TextUtils.isEmpty(giftId)) {
			try {
				ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("m", "gift"));
				list.add(new BasicNameValuePair("act", "1"));
				list.add(new BasicNameValuePair("gift_id", giftId));
				String url = ApiClient2.getInstance(
						GlobalApplication.instance).createRequest(list, "GET")
						.getURI().toString();
				ActivityLauncher.openBrowser(url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public static void openWeiboFriends(Activity activity) {
		Intent intent = new Intent(activity, WeiboFriendsActivity.class);
		activity.startActivityForResult(intent, 204);
	}

	/**
	 * Shows the login hint toast first, then opens the login-choice screen without the main page.
	 */
	public static void promptLogin(Context context) {
		ToastUtils.showToast2(context, R.string.login_hint);
		ActivityLauncher.openSelectLogin(context, false);
	}

	/**
	 * Returns false when the application instance is not set yet or when starting fails; otherwise
	 * it returns true after starting the first launcher activity found for the package.
	 */
	public static boolean launchApp(String packageName) {

		Context ctx = GlobalApplication.instance;

		if (ctx == null)
			return false;

		try {
			PackageInfo packageInfo = null;

			// A missing package is only logged here and leaves packageInfo null, so the setPackage
			// call below throws and the outer catch shows the failure toast and returns false.
			try {
				packageInfo = ctx.getPackageManager().getPackageInfo(
						packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setPackage(packageInfo.packageName);

			// throws when no launcher activity is found, handled below
			ResolveInfo resolveInfo = ctx.getPackageManager()
					.queryIntentActivities(launchIntent, 0).iterator().next();
			if (resolveInfo != null) {
				String activityPackage = resolveInfo.activityInfo.packageName;
				String activityName = resolveInfo.activityInfo.name;
				// Starts the resolved component explicitly from the application context, which is
				// why FLAG_ACTIVITY_NEW_TASK is added.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName componentName = new ComponentName(activityPackage, activityName);
				i.setComponent(componentName);
				GlobalApplication.instance.startActivity(i);

			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// 获取启动该 app 的启动 intent 失败
			new ToastOverlay(ctx, ctx
					.getString(R.string.starting_app_failed)).show();
			return false;
		}

	}

	public static void openMain(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Passes the URL to ActionDispatcher with the FloatFeature.G_BROWSER action and runs it at
	 * once, so callers need no Context.
	 */
	public static void openBrowser(String url) {
		ActionDispatcher action = new ActionDispatcher(
				FloatFeature.G_BROWSER, url);
		action.execute();
	}

	public static void openFindFriend(Context context) {
		Intent intent = new Intent(context, FindFriendActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Asks the system to open the file as an APK through a file URI built from filePath, started
	 * from the application context and therefore in a new task.
	 */
	public static void installApk(String filePath) {
		AppUtils.logMessage("Begin to install " + filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		GlobalApplication.instance.startActivity(intent);
	}

}
