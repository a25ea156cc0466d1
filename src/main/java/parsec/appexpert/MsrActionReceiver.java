package parsec.appexpert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

/**
 * Handles parsec.appexpert.action.MSR, the app's messages to the background service, by the
 * "MSG" code:
 * 2 forget the meta timestamp of PACKAGENAME so the next sync refreshes it;
 * 3 a push notice for PACKAGENAME: the floating icon shows as new;
 * 6 the panel optimized memory: the floating icon is shown again;
 * 8 a screenshot without root: tell the user to take it with the system keys;
 * 9 a screenshot with root is about to be taken;
 * 13 the panel shares a screenshot: windows close so they are not in the picture;
 * 15 the picked file is no image.
 */
final class MsrActionReceiver extends BroadcastReceiver {
	final Mser service;

	MsrActionReceiver(Mser mser) {
		this.service = mser;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int msg = intent.getIntExtra("MSG", 0);
		AppUtils.logMessage("MSR message " + msg);
		try {
			switch (msg) {
				case 2:
					Mser.resetAppTimestamp(service, intent.getStringExtra("PACKAGENAME"));
					break;
				case 3:
					if (intent.getStringExtra("PACKAGENAME") != null
							&& intent.getStringExtra("PACKAGENAME").equals(AppUtils.getForegroundPackage(service))) {
						FloatingViewNew.startWindow();
					}
					break;
				case 6:
					Mser.refreshFloating();
					break;
				case 8:
					service.showSystemScreenShotTip();
					break;
				case 9:
					service.showScreenShotTip();
					break;
				case 13:
					Mser.closeAllWindows();
					service.showWaitScreenShotTip();
					break;
				case 15:
					service.showNoFileTypeTip();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
