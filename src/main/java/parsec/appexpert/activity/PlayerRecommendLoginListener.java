/*
 * Click handler that opens the find-friend screen for a logged-in user and otherwise prompts for
 * login. Unlike the other handlers here, it logs no analytics event.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class PlayerRecommendLoginListener implements android.view.View.OnClickListener {
  final PlayerRecommendActivity activity;
  
  PlayerRecommendLoginListener(PlayerRecommendActivity playerrecommendactivity) {
    super();
    activity = playerrecommendactivity;
  }

  public final void onClick(View view) {
    if(AccountStorage.isLoggedIn()) { 
      ActivityLauncher.openFindFriend(activity);
    } else {
      // The cast picks the Context overload of promptLogin.
      ActivityLauncher.promptLogin((Context) activity);
    }
  }
}
