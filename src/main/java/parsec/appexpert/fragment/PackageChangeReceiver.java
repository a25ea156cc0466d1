/*
 * Receives package broadcasts and passes the package name and the on/off flag to the app-list
 * adapter's setInstalledState. The flag defaults to true when its extra is absent, and an empty or
 * missing package name is ignored.
 */
package parsec.appexpert.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PackageChangeReceiver extends BroadcastReceiver {

	parsec.appexpert.adapter.AppListAdapter listener = null;
	
	final MenuGameFragment fragment;

	public PackageChangeReceiver(MenuGameFragment owner, parsec.appexpert.adapter.AppListAdapter listener) {
		fragment = owner;
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String mPackage = intent.getStringExtra("EXTRA_MSG_PACKAGE");
		boolean mToggle = intent.getBooleanExtra("EXTRA_MSG_TOGGLE", true);
		if (!TextUtils.isEmpty(mPackage)) {
			listener.setInstalledState(mPackage, mToggle);
		}
	}

}
