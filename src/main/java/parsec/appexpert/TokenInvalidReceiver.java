/*
 * Handles only the TOKEN_INVALID action: it clears the stored account, shows the login_expire
 * toast and opens the login chooser.
 */
package parsec.appexpert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ToastUtils;

public class TokenInvalidReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("parsec.appexpert.action.TOKEN_INVALID".equals(intent.getAction())) {
				AppUtils.logDebugMessage("TokenInvalidReceiver", "token is invalid receiver");

				AccountStorage.clearAccount();
				ToastUtils.showToast3(context, R.string.login_expire);

				ActivityLauncher.openSelectLogin(context, false);
			}

		} catch (Exception e) {
			// Any exception is printed, so a failure never escapes onReceive.
			e.printStackTrace();
		}

	}

}
