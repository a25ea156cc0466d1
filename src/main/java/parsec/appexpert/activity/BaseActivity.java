/*
 * Base activity that logs each lifecycle step with the subclass's simple name, reports page start
 * and end to AnalyticsUtils on resume and pause, and turns handler messages into on-screen
 * overlays. The handler is created lazily, in onCreate or on the first send. sendStringResource
 * posts a modeNone message, which dispatchMessage shows as a ToastOverlay. A modeOne message
 * replaces any shown ProgressOverlay with a new one.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

public class BaseActivity extends Activity {
	private final String tag = "BaseActivity";
	private ProgressOverlay musicPlayer;
	protected Handler handler;

	/**
	 * Creates the handler only once, so onCreate and sendStringResource can each call this in
	 * either order and share the same instance.
	 */
	private void ensureHandler() {
		if (handler == null) {
			handler = new BoardHandler(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ensureHandler();

		log("onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}

	/**
	 * Prefixes the subclass's simple name to the shared tag's output; for example, a subclass
	 * named FooActivity logs "FooActivity onCreate".
	 */
	private void log(String msg) {
		AppUtils2.logDebug(tag, String.format("%s %s", this.getClass().getSimpleName(), msg));
	}

	@Override
	protected void onPause() {
		// getRunningTasks(1) returns at most the front task, whose top activity's package is
		// compared with this app's package.
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				// 意味着应用进入后台
			}
		}
		super.onPause();
		AnalyticsUtils.onPageEnd(this, getClass().getName());
		log("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.onPageStart(this, getClass().getName());
		log("onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		log("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		log("onStop");
	}

	/**
	 * Messages whose what matches neither mode are ignored, and any exception, such as from a null
	 * obj or from showing an overlay, is printed and swallowed so it never leaves this method.
	 */
	protected final void dispatchMessage(Message msg) {
		AppUtils2.logDebug(tag, String.format("onActionView Message %s", msg));
		if (msg != null) {
			try {
				if (msg.what == AppConfig.modeNone) {
					String message = msg.obj.toString();
 				new ToastOverlay(this, message).show();
				} else if (msg.what == AppConfig.modeOne) {
					String message = msg.obj.toString();

					// Dismissing the previous overlay before replacing the reference keeps at most
					// one ProgressOverlay held by this activity.
					if (null != musicPlayer)
						musicPlayer.dismiss();
					// 显示progressDialog
					musicPlayer = new ProgressOverlay(this, message);
					musicPlayer.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Resolves the string resource on the calling thread, then posts it as a modeNone message, so
	 * the toast appears when the handler processes it.
	 */
	protected final void sendStringResource(final int id) {
		String message = getString(id);
		ensureHandler();

		Message msg = new Message();
		msg.what = AppConfig.modeNone;
		msg.obj = message;
		handler.sendMessage(msg);
	}
}
