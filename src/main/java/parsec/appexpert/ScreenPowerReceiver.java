package parsec.appexpert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Polls for the foreground app every 2 s while the screen is on and every minute while it is
 * off, the same rule Mser applies at start.
 */
final class ScreenPowerReceiver extends BroadcastReceiver {
	final Mser service;

	ScreenPowerReceiver(Mser mser) {
		this.service = mser;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			service.startPolling(2000);
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			service.startPolling(60 * 1000);
		}
	}
}
