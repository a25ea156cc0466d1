/*
 * Back button of the login chooser: logs the event, calls the static notifyLoginCancelled, then
 * finishes the activity, so the cancel notice is sent before finish is called.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class SelectLoginBackClickListener
  implements View.OnClickListener
{
  final SelectLoginActivity activity;

  SelectLoginBackClickListener(SelectLoginActivity paramSelectLoginActivity)
  {
    this.activity = paramSelectLoginActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "SelectLogin_Click_back");
    SelectLoginActivity.notifyLoginCancelled();
    this.activity.finish();
  }
}
