/*
 * Launches WalkActivity for a game row after logging an analytics event, passing as extras the app
 * id, the package, the installed version code (as a String) and version name, a 0 shortcut flag
 * and the mfGl value.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import parsec.appexpert.activity.WalkActivity;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class WalkGameClickListener implements View.OnClickListener {

	final WalkGameAdapter adapter;
	final AppInfo item;

	WalkGameClickListener(WalkGameAdapter adapterIn, AppInfo item) {
		this.adapter = adapterIn;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(adapter.fragment.activity, "WalkFragment_Click_item_game_walk");
		String ver = null;
		String verName = null;
		// If the package lookup throws or returns null, ver and verName stay null and the activity
		// is still started with them.
		try {
			PackageInfo info = AppUtils.getPackageInfo(adapter.fragment.activity, item.pkg);
			ver = String.valueOf(info.versionCode);
			verName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(adapter.fragment.activity, WalkActivity.class);
		intent.putExtra("EXTRA_MSG_APPID", item.appId);
		intent.putExtra("EXTRA_MSG_PACKAGE", item.pkg);
		intent.putExtra("EXTRA_MSG_VER", ver);
		intent.putExtra("EXTRA_MSG_VERNAME", verName);
		intent.putExtra("EXTRA_MSG_FROM_SHORTCUT", 0);

		intent.putExtra("EXTRA_MOFANG_GONGLUE", item.mfGl);

		adapter.fragment.activity.startActivity(intent);
	}
}
