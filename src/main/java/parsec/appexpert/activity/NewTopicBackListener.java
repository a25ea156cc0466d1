/*
 * Click handler for the back button that logs an analytics event and then finishes the new-topic
 * activity with no further checks.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class NewTopicBackListener implements View.OnClickListener {
  final NewTopicActivity activity;
  
  NewTopicBackListener(NewTopicActivity newtopicactivity) {
    super();
    activity = newtopicactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "NewTopic_Click_back");
    activity.finish();
  }
}
