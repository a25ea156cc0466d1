/*
 * ActivityGroup base that only logs each lifecycle step under a shared tag, prefixed with the
 * subclass's simple name. Unlike the other base classes, it keeps no handler and reports nothing
 * to AnalyticsUtils.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.List;

import parsec.appexpert.utils.AppUtils2;

public class BaseActivityGroup extends ActivityGroup {
	private final String tag = "BaseActivityGroup";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}

	/**
	 * For example, a subclass named HomeGroup logs "HomeGroup onPause".
	 */
	private void log(String msg) {
		AppUtils2.logDebug(tag, String.format("%s %s", this.getClass().getSimpleName(), msg));
	}

	@Override
	public void onPause() {
		// Requests at most one running task, the front one, and compares its top activity's
		// package with this app's package before the group pauses.
		ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				// 意味着应用进入后台
			}
		}
		super.onPause();
		log("onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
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
}
