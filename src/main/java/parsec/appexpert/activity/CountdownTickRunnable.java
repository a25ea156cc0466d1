/*
 * Shows a remaining time as minutes:seconds on the activity's time view, padding seconds below 10
 * with a zero. For example, 2 and 5 give "2:05", while minutes are never padded.
 */
package parsec.appexpert.activity;

final class CountdownTickRunnable
  implements Runnable
{
  final CountdownThread countdownThread;
  final long seconds;
  final long minutes;

  CountdownTickRunnable(CountdownThread paramCountdownThread, long paramLong1, long paramLong2)
  {
    this.countdownThread = paramCountdownThread;
    this.seconds = paramLong1;
    this.minutes = paramLong2;
  }

  @Override
  public final void run()
  {
    String str;
    if (this.seconds < 10L)
      str = this.minutes + ":0" + this.seconds;
    else
      str = this.minutes + ":" + this.seconds;
    this.countdownThread.activity.timeView.setText(str);
  }
}
