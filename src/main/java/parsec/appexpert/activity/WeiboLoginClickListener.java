/*
 * Logs the Weibo login event, then creates a WeiboLogin bound to the activity's login handler. It
 * stores the login as loginCallback, replacing any earlier one, and calls authorize(true).
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.login.WeiboLogin;
import parsec.appexpert.utils.AnalyticsUtils;

final class WeiboLoginClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  WeiboLoginClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "SelectLogin_Click_WeiboLogin");
    this.activity.loginCallback = new WeiboLogin(this.activity, this.activity.loginHandler);
    this.activity.loginCallback.authorize(true);
  }
}
