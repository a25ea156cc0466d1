/*
 * Voice button of the topic detail screen. It logs its event before the login check. Logged-out
 * users get the login prompt and the input mode stays as it is, while logged-in users switch modes
 * through toggleInputMode.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class SendVoiceClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  SendVoiceClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_butnvoice");
    if (!AccountStorage.isLoggedIn())
    {
      ActivityLauncher.promptLogin((Context)this.activity);
      return;
    }
    this.activity.toggleInputMode();
  }
}
