/*
 * Image button of the topic detail screen. The analytics event is logged first, even for
 * logged-out users. A logged-out user is then sent to the login prompt and the handler returns;
 * otherwise the activity's pickImage runs.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class SendImageClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  SendImageClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_butnImage");
    if (!AccountStorage.isLoggedIn())
    {
      ActivityLauncher.promptLogin((Context)this.activity);
      return;
    }
    this.activity.pickImage();
  }
}
