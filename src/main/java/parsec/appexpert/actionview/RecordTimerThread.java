/*
 * Counts recording seconds once per second while owner.voiceStopped is true, reporting each count
 * through sendDuration. Once the count passes 60 it is set back to 60, recording stops and
 * resetVoiceStopped is called.
 */
package parsec.appexpert.actionview;

final class RecordTimerThread extends Thread {
  final ChatActionView owner;
  
  RecordTimerThread(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void run()
  { 
    owner.recordSeconds = 0;
    owner.sendDuration(owner.recordSeconds);
    while (owner.voiceStopped)
    {
      try
      {
        // Checked before each sleep, so the cap trips on the pass after the count reaches 61,
        // about 61 seconds in.
        if (owner.recordSeconds > 60)
        {
          owner.recordSeconds = 60;
          owner.stopRecord();
          ChatActionView.resetVoiceStopped(owner);
        }
        Thread.sleep(1000l);
        if (owner.voiceStopped)
        {
          owner.recordSeconds++;
          owner.sendDuration(owner.recordSeconds);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
