/*
 * Logs the mail-register event and opens the login screen with true as the first flag, passing the
 * activity's showMain on. UserLoginClickListener differs only by passing false.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class MailRegisterClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  MailRegisterClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "SelectLogin_Click_MailRegister");
    ActivityLauncher.openLogin(this.activity, Boolean.valueOf(true), Boolean.valueOf(this.activity.showMain));
  }
}
