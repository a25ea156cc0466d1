/*
 * Click listener whose onClick does nothing; registering it makes a view clickable without any
 * action.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
  final ChatActionView owner;
  
  NoopClickListener(ChatActionView parent){
    owner = parent;
  }
  
  @Override
  public final void onClick(View view) {
    
  }
}
