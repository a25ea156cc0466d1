/*
 * FragmentActivity base that logs lifecycle steps with the subclass's name, reports page start and
 * end to AnalyticsUtils, and shows overlays through a lazily created handler. sendString and
 * sendStringResource post modeNone messages for a ToastOverlay, and sendResourceTask posts a
 * modeOne message for a ProgressOverlay. stopMusicPlayer dismisses the current progress overlay,
 * and dispatchMessage turns each message into the matching overlay.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.ToastOverlay;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

public class BaseFragmentActivity extends FragmentActivity {
	private final String tag = "BaseActivity";
	private ProgressOverlay musicPlayer;
	protected Handler handler;

	/**
	 * Every send method calls this before posting, so each finds a handler regardless of call
	 * order, and all of them share one instance.
	 */
	private void ensureHandler() {
		if (handler == null) {
			handler = new FragmentHandler(this);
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

	private void log(String msg) {
		AppUtils2.logDebug(tag, String.format("%s %s", this.getClass().getSimpleName(), msg));
	}

	@Override
	public void onPause() {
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
	protected void onStop() {
		super.onStop();
		log("onStop");
	}

	/**
	 * Resolves the resource text here and delegates to sendString, so both paths post the same
	 * kind of modeNone toast message.
	 */
	protected void sendStringResource(final int id) {
		String message = getString(id);
		sendString(message);
	}

	/**
	 * A modeNone message shows its obj text as a toast, and a modeOne message dismisses the
	 * current progress overlay and shows a new one with the text. Other what values are ignored,
	 * and exceptions, such as from a null obj, are printed and swallowed.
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
	protected final void sendString(String message) {
		ensureHandler();

		Message msg = new Message();
		msg.what = AppConfig.modeNone;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Dismisses but keeps the reference, so a later modeOne message dismisses it again before
	 * replacing it.
	 */
	protected void stopMusicPlayer() {
		if (null != musicPlayer)
			musicPlayer.dismiss();
	}

	/**
	 * Works like sendStringResource but with modeOne, so dispatchMessage shows a ProgressOverlay
	 * instead of a toast.
	 */
	protected void sendResourceTask(final int id) {
		String message = getString(id);
		ensureHandler();

		Message msg = new Message();
		msg.what = AppConfig.modeOne;
		msg.obj = message;
		handler.sendMessage(msg);
	}
}
