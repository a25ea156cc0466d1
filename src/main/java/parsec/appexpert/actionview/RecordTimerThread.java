package parsec.appexpert.actionview;

/**
 * Counts recording seconds once per second while owner.recording holds, and stops recording past
 * 60.
 */
final class RecordTimerThread extends Thread {
  final ChatActionView owner;
  
  RecordTimerThread(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void run()
  { 
    owner.elapsedSeconds = 0;
    owner.sendDuration(owner.elapsedSeconds);
    while (owner.recording)
    {
      try
      {
        // The check runs before the sleep, so it fires once the count has reached 61 and sets it
        // back to 60.
        if (owner.elapsedSeconds > 60)
        {
          owner.elapsedSeconds = 60;
          owner.stopRecord();
          ChatActionView.onRecordTimeout(owner);
        }
        Thread.sleep(1000l);
        if (owner.recording)
        {
          owner.elapsedSeconds++;
          owner.sendDuration(owner.elapsedSeconds);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
