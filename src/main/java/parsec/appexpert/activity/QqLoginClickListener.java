/*
 * Logs the QQ login event, then starts a QQLogin wired to the activity's login handler. It stores
 * the login in loginCallback before calling authorize(true), as the default and Weibo listeners
 * also do.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.login.QQLogin;
import parsec.appexpert.utils.AnalyticsUtils;

final class QqLoginClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  QqLoginClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "SelectLogin_Click_QQLogin");
    this.activity.loginCallback = new QQLogin(this.activity, this.activity.loginHandler);
    this.activity.loginCallback.authorize(true);
  }
}
