/*
 * Runs while the activity's running flag is set. Once per second it computes how much of the
 * configured limit remains since the last bring time and posts either a tick or the finished
 * message to the UI handler.
 */
package parsec.appexpert.activity;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.TimeUtils;

final class CountdownThread extends Thread
{
  final SelfBringTopActiviity activity;

  CountdownThread(SelfBringTopActiviity paramSelfBringTopActiviity)
  {
    this.activity = paramSelfBringTopActiviity;
  }

  @Override
  public final void run()
  {
    try
    {
      while (this.activity.running)
      {
        long l1 = TimeUtils.parseDateTime(this.activity.lastBringTime);
        long l2 = System.currentTimeMillis() - l1;
        long l3 = ShareConfig.getInstance(GlobalApplication.instance).limit;
        if (l2 > l3)
        {
          this.activity.uiHandler.post(new CountdownFinishedRunnable(this));
          break;
        }
        // The remaining milliseconds are split into minutes and seconds. For example, a limit of
        // 300000 with 125500 elapsed leaves 174500, which is 174 s, or 2 min 54 s.
        long l4 = (l3 - l2) / 1000L % 60L;
        long l5 = (l3 - l2) / 1000L / 60L;
        this.activity.uiHandler.post(new CountdownTickRunnable(this, l4, l5));
        sleep(1000L);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
