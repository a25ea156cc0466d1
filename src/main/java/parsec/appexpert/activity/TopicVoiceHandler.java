/*
 * Passes voice events to the activity through an "action" string in the message data.
 * EXTRA_STOP_RECORD validates the recording and shows the 60-second limit message.
 * EXTRA_SHOW_TOAST shows the message's "str" text, and a missing or unknown action does nothing.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;

final class TopicVoiceHandler extends Handler
{
  final TopicDetailActivity activity;

  TopicVoiceHandler(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    String str = paramMessage.getData().getString("action");
    if (str != null)
    {
      if (str.equals("EXTRA_STOP_RECORD"))
      {
        this.activity.validateRecording();
        this.activity.sendString(this.activity.getString(R.string.audio_max, new Object[] { Integer.valueOf(60) }));
      }
      else if (str.equals("EXTRA_SHOW_TOAST"))
      {
        String localObject = paramMessage.getData().getString("str");
        this.activity.sendString((String)localObject);
      }
    }
  }
}
