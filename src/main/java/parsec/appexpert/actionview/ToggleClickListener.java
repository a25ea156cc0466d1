package parsec.appexpert.actionview;

import android.view.View;

/**
 * Forwards every click to ChatActionView.dismiss for the owning view: a tap outside the panel
 * closes the chat, as it closes the other overlays.
 */
final class ToggleClickListener implements View.OnClickListener {
  final ChatActionView owner;
  
  ToggleClickListener(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void onClick(View view) {
    ChatActionView.dismiss(owner);
  }
}
