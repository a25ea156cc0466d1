package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class NewTopicSendListener implements View.OnClickListener {
  final NewTopicActivity activity;
  
  NewTopicSendListener(NewTopicActivity newtopicactivity) {
    super();
    activity = newtopicactivity;
  }

  /**
   * Logs the send click. The activity's static sendTopic performs the send.
   */
  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "NewTopic_Click_send");
    NewTopicActivity.sendTopic(activity);
  }
}
