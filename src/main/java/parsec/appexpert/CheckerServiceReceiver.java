package parsec.appexpert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;

/**
 * Woken by Mser's repeating alarm: shows the floating icon while a game the user has switched on
 * is in front, and hides it otherwise. A panel's temporary hide is left alone.
 */
public final class CheckerServiceReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String pkg = AppUtils.getForegroundPackage(context);
			AppInfo app = pkg.length() == 0 ? null : AppUtils.loadAppMeta(context, pkg);
			if (app != null && app.enabled && app.toggle) {
				FloatingViewNew.showWindow(true);
			} else if (!FloatingViewNew.tempHidden) {
				FloatingViewNew.hideWindow(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
