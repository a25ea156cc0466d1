/*
 * Click handler for the add-photo button: it logs an analytics event first, then calls the
 * activity's static choosePicture with that activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class NewTopicAddPhotoListener implements View.OnClickListener {
  final NewTopicActivity activity;
  
  NewTopicAddPhotoListener(NewTopicActivity newtopicactivity) {
    super();
    activity = newtopicactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "NewTopic_Click_add_photo");
    NewTopicActivity.choosePicture(activity);
  }
}
