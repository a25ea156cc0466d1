/*
 * Handles taps on the chat bar. If the owning ChatActionView is not connected, it closes that view
 * first. It then opens settings with a PostLoadHandler, which later re-presents the view, fetches
 * messages and rejoins the room.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;

final class ChatBarClickListener implements View.OnClickListener {
  final ChatActionView owner;
  
  ChatBarClickListener(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void onClick(View view)
  {
    if(!owner.connected){
      owner.close(true);
    }
    ActivityLauncher.openSettingsWithHandler(owner
        .getContext(), new PostLoadHandler(this));
  }
}
