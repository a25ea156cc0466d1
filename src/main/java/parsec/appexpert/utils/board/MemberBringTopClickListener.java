/*
 * Handles a click on the follow button of a MembersAdapter row by calling MembersView.toggleFollow
 * with 1.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.UserProfile;

final class MemberBringTopClickListener implements View.OnClickListener {

	final MembersAdapter adapter;
	final UserProfile userEntry;

	MemberBringTopClickListener(MembersAdapter paramTortavioAdapter,
			UserProfile entry) {
		this.adapter = paramTortavioAdapter;
		this.userEntry = entry;
	}

	@Override
	public final void onClick(View view) {
		// Only status 0 or 1 reacts, so rows at 2 or 3 ignore the click.
		if ((userEntry.status == 0) || (userEntry.status == 1)) {
			MembersView.toggleFollow(this.adapter.board, this.userEntry, 1);
		}
	}
}
