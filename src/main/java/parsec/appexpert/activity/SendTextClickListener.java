/*
 * Send button of the topic detail screen. It logs its event before the login check, so taps from
 * logged-out users are counted too. Those users get the login prompt and nothing is sent, while
 * logged-in users trigger sendTextReply.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class SendTextClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  SendTextClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_butnSend");
    if (!AccountStorage.isLoggedIn())
    {
      ActivityLauncher.promptLogin((Context)this.activity);
      return;
    }
    this.activity.sendTextReply();
  }
}
