/*
 * Find-friend entry on the invite screen. If AccountStorage.isLoggedIn reports a logged-in user,
 * it opens the find-friend screen; otherwise it shows the login prompt.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

final class GuildInviteInfoClickListener implements View.OnClickListener 
{
	final GuildInviteActivity activity; 
	
	GuildInviteInfoClickListener(GuildInviteActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (AccountStorage.isLoggedIn()) {
			ActivityLauncher.openFindFriend(this.activity);
		} else {
			ActivityLauncher.promptLogin((Context) this.activity);
		}
	}
	
}
