/*
 * Handles the token-invalid broadcast. For that action only, it logs, clears the stored account,
 * shows the login-expired toast and opens the login choice screen, all through the application
 * context of the held MenuActivity.
 */
package parsec.appexpert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.R;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ToastUtils;

public class MenuActivity$TokenInvalidReceiver extends BroadcastReceiver
{
  /**
   * Must be set before a matching broadcast arrives, because its application context drives the
   * toast and the login screen.
   */
  MenuActivity activity;

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      if ("parsec.appexpert.action.TOKEN_INVALID".equals(intent.getAction())) {
    	  AppUtils.logDebugMessage("SlidingFragmentActivity", "token is invalid receiver");
	      AccountStorage.clearAccount();
	      ToastUtils.showToast3(activity.getApplicationContext(), R.string.login_expire);
	      ActivityLauncher.openSelectLogin(activity.getApplicationContext(), false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
