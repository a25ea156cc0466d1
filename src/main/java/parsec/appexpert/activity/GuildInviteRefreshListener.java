package parsec.appexpert.activity;

import android.view.View;

final class GuildInviteRefreshListener implements View.OnClickListener 
{
	final GuildInviteActivity activity;
	
	GuildInviteRefreshListener(GuildInviteActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		// Reloading is left entirely to the activity's loadList method.
		activity.loadList();
	}
}
