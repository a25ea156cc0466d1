package parsec.appexpert.actionview;

import android.view.View;

/**
 * Forwards every click to ChatActionView.toggleInputMode for the owning view.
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
