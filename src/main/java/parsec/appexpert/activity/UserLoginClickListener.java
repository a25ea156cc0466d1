/*
 * Logs the user-login event and opens the login screen with false as the first flag, passing the
 * activity's showMain on. MailRegisterClickListener differs only by passing true.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class UserLoginClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  UserLoginClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "SelectLogin_Click_User_Login");
    ActivityLauncher.openLogin(this.activity, Boolean.valueOf(false), Boolean.valueOf(this.activity.showMain));
  }
}
