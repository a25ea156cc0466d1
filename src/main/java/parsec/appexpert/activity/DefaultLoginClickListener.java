/*
 * Starts the TortavioLogin flow: the new login object, wired to the activity's login handler,
 * replaces the activity's loginCallback, and authorize(true) is then called on it.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.login.TortavioLogin;

final class DefaultLoginClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  DefaultLoginClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.loginCallback = new TortavioLogin(this.activity, this.activity.loginHandler);
    this.activity.loginCallback.authorize(true);
  }
}
