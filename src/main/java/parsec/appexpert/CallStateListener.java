package parsec.appexpert;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import parsec.appexpert.utils.AppUtils;

/**
 * Closes every floating window when a call rings or is taken, so nothing covers the call screen.
 * The checker shows the icon again once a game is back in front.
 */
final class CallStateListener extends PhoneStateListener {
	final Mser service;

	CallStateListener(Mser mser) {
		this.service = mser;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
			AppUtils.logMessage("call state " + state + ", closing floating windows");
			Mser.closeAllWindows();
		}
	}
}
