/*
 * Runnable that TortavioHandler posts 30 s after requesting user info; it posts message 2230 with
 * a timeout text, which dismisses the overlay and reports -1.
 */
package parsec.appexpert.login;

import parsec.appexpert.utils.AppUtils;

final class TortavioTimeoutTask implements Runnable {
	final TortavioLogin owner;

	TortavioTimeoutTask(TortavioLogin paramTortavioLogin) {
		this.owner = paramTortavioLogin;
	}

	@Override
	public final void run() {

		AppUtils.logDebugMessage("TortaVioUtils", "tortavio timeout");

		owner.handler8.sendMessage(owner.handler8.obtainMessage(2230, "tortavio userinfo timeout"));
	}
}
