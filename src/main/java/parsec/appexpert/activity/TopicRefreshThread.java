/*
 * Starts the activity's recorder on this thread instead of the caller's; any exception from
 * startRecord is printed and the thread ends.
 */
package parsec.appexpert.activity;

final class TopicRefreshThread extends Thread
{
  final TopicDetailActivity activity;

  TopicRefreshThread(TopicDetailActivity paramTopicDetailActivity)
  {
    this.activity = paramTopicDetailActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      this.activity.recorder.startRecord();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
