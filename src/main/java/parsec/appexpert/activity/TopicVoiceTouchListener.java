/*
 * Press-and-hold control for voice recording. Action 0 (ACTION_DOWN) starts recording, while 1
 * (ACTION_UP) and 3 (ACTION_CANCEL) fall through past the switch to validateRecording. Any other
 * action returns true and does nothing.
 */
package parsec.appexpert.activity;

import android.view.MotionEvent;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.FileUtils;

final class TopicVoiceTouchListener
  implements View.OnTouchListener
{
  final TopicDetailActivity activity;

  TopicVoiceTouchListener(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    default:
      return true;
    case 0:
      AppUtils.logDebugMessage(TopicDetailActivity.TAG, "TopicDetail_Click_butnspeak");
      AnalyticsUtils.onEvent(this.activity, "TopicDetail_Click_butnspeak");
      // Without mounted external storage, a press shows a notice and a release skips validation;
      // both return false.
      if (!FileUtils.isSdcardMounted())
      {
        this.activity.sendStringResource(R.string.sdcard_not_available_record);
        return false;
      }
      this.activity.startRecording();
      return true;
    case 1:
    case 3:
    }
    if (!FileUtils.isSdcardMounted())
      return false;
    this.activity.validateRecording();
    return true;
  }
}
