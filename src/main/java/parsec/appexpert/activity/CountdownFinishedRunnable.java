/*
 * CountdownThread posts this to the UI handler once the limit has passed; it replaces the message
 * text with the time-is-up string.
 */
package parsec.appexpert.activity;

import parsec.appexpert.R;

final class CountdownFinishedRunnable
  implements Runnable
{
  final CountdownThread countdownThread;

  CountdownFinishedRunnable(CountdownThread paramCountdownThread)
  {
    this.countdownThread = paramCountdownThread;
  }

  @Override
  public final void run()
  {
    this.countdownThread.activity.messageView.setText(R.string.dialog_bring_top_content_time_is_up);
  }
}
