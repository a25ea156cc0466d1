/*
 * Calls the activity's loadMore and does no checks of its own, so every tap reaches that method.
 */
package parsec.appexpert.activity;

import android.view.View;

final class TopicRefreshClickListener
  implements View.OnClickListener
{
  final TopicDetailActivity activity;

  TopicRefreshClickListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.loadMore();
  }
}
