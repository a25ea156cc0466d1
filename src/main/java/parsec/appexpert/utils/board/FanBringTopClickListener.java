/*
 * Handles a click on the follow button of a FollowAdapter row by calling MembersView.toggleFollow
 * with 2.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.UserProfile;

final class FanBringTopClickListener implements View.OnClickListener {

	final FollowAdapter adapter;
	final UserProfile userEntry;

	FanBringTopClickListener(FollowAdapter paramTortavioAdapter,
			UserProfile paramUser) {
		this.adapter = paramTortavioAdapter;
		this.userEntry = paramUser;
	}

	@Override
	public final void onClick(View view) {
		// Only status 0 or 1 reacts, so rows already at 2 or 3 ignore clicks.
		if ((userEntry.status == 0) || (userEntry.status == 1)) {
			MembersView.toggleFollow(this.adapter.board,
					this.userEntry, 2);
		}
	}
}
