/*
 * When a logged-out user taps the mine tab, the wall tab is checked again and a login prompt
 * opens. Taps from a logged-in user do nothing here, and the tab switch is left to
 * TabCheckListener.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class MineClickListener implements View.OnClickListener {
    final BoardFragment forum;
    
    MineClickListener(BoardFragment forum) {
        this.forum = forum;
    }

    @Override
    public final void onClick(View v) {
        if (!AccountStorage.isLoggedIn()) {
            forum.wallRadio.setChecked(true);
            ActivityLauncher.promptLogin(forum.context);
        }
    }

}
