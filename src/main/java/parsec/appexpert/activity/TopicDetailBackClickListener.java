/*
 * Header back button of the topic detail screen: logs the back event, then finishes the activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class TopicDetailBackClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  TopicDetailBackClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_back");
    this.activity.finish();
  }
}
