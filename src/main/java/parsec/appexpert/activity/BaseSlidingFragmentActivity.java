/*
 * SlidingFragmentActivity base that logs lifecycle steps with the subclass's name, reports page
 * start and end to AnalyticsUtils, and shows toast or progress overlays from handler messages. The
 * handler is set up in onCreate. No send helpers exist here, so messages reach dispatchMessage
 * through the protected handler field.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.List;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

public class BaseSlidingFragmentActivity extends SlidingFragmentActivity {
	private final String tag = "BaseActivity";
	private ProgressOverlay musicPlayer;
	protected Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps any handler already assigned to the protected field and creates one only when it
		// is still null.
		if (handler == null) {
			handler = new BaseActivityHandler(this);
		}

		log("onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}

	/**
	 * For example, a subclass named MainActivity logs "MainActivity onPause" under the shared tag.
	 */
	private void log(String msg) {
		AppUtils2.logDebug(tag, String.format("%s %s", this.getClass().getSimpleName(), msg));
	}

	@Override
	protected void onPause() {
		// In this class the page call runs before the task check and super.onPause, and
		// AnalyticsUtils.onPause runs after super.
		AnalyticsUtils.onPageEnd(this, getClass().getName());
		// Requests at most the front running task and compares its top activity's package with
		// this app's package.
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				// 意味着应用进入后台
			}
		}
		super.onPause();
		AnalyticsUtils.onPause();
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
	protected void onStop() {
		super.onStop();
		log("onStop");
	}

	/**
	 * A modeNone message's obj text becomes a toast, and a modeOne message replaces the held
	 * progress overlay. Other values are ignored, and exceptions, such as from a null obj, are
	 * printed and swallowed.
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

					// Dismissing first keeps at most one ProgressOverlay referenced by this
					// activity.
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
}
