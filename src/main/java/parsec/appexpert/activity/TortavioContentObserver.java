/*
 * Receives onChange calls through the activity's handler4 and passes each one to the UI thread as
 * a FriendsRefreshRunnable; an exception while posting is only printed.
 */
package parsec.appexpert.activity;

import android.database.ContentObserver;

final class TortavioContentObserver extends ContentObserver
{
  final TortavioBoardActivity activity;

  public TortavioContentObserver(TortavioBoardActivity paramTortavioBoardActivity)
  {
    super(paramTortavioBoardActivity.handler4);
    this.activity = paramTortavioBoardActivity;
  }

  @Override
  public final void onChange(boolean paramBoolean)
  {
    try
    {
      this.activity.runOnUiThread(new FriendsRefreshRunnable(this));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
