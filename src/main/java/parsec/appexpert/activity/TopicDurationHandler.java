/*
 * Shows a recording length on the activity's duration text by formatting the message's "duration"
 * int with the audio_format string. A message without that key shows 0, the Bundle default.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class TopicDurationHandler extends Handler
{
  final TopicDetailActivity activity;

  TopicDurationHandler(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    int i = paramMessage.getData().getInt("duration");
    this.activity.durationText.setText(String.format(this.activity.getString(R.string.audio_format), new Object[] { Integer.valueOf(i) }));
  }
}
