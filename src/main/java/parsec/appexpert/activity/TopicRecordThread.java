/*
 * Counts recording seconds once per second while recordReady holds, posting each count to the
 * activity. When the count passes 60, it is clamped to 60 and recording is stopped.
 */
package parsec.appexpert.activity;

final class TopicRecordThread extends Thread
{
  final TopicDetailActivity activity;

  TopicRecordThread(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void run()
  {
    this.activity.recordSeconds = 0;
    this.activity.postRecordDuration(this.activity.recordSeconds);
    while (this.activity.recordReady)
      try
      {
        if (this.activity.recordSeconds > 60)
        {
          this.activity.recordSeconds = 60;
          this.activity.stopRecording();
          this.activity.recordReady = false;
        }
        sleep(1000L);
        // recordReady is checked again after the sleep, so a recording that was stopped during the
        // sleep gets no extra second.
        if (this.activity.recordReady)
        {
          this.activity.recordSeconds = (1 + this.activity.recordSeconds);
          this.activity.postRecordDuration(this.activity.recordSeconds);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
  }
}
