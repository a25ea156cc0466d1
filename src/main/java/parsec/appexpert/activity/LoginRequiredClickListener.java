/*
 * Prompts the user to log in, but only when no account is logged in; for a logged-in user the
 * click does nothing.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class LoginRequiredClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  LoginRequiredClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!AccountStorage.isLoggedIn())
      ActivityLauncher.promptLogin((Context)this.activity);
  }
}
