/*
 * Handles a click on a row avatar in MembersAdapter. A logged-in user gets an analytics event and
 * the profile screen for the entry's uid. A logged-out user gets another event and the login
 * prompt.
 */
package parsec.appexpert.utils.board;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class MemberAvatarClickListener implements View.OnClickListener {

	final MembersAdapter adapter;
	final UserProfile entry;

	MemberAvatarClickListener(MembersAdapter paramTortavioAdapter,
			UserProfile entry) {
		this.adapter = paramTortavioAdapter;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {

		if (AccountStorage.isLoggedIn()) {
			// A logged-in click on an entry with a null or empty uid does nothing at all.
			if (!TextUtils.isEmpty(entry.uid)) {
				AnalyticsUtils.onEvent(adapter.board.context,
						"TortavioMembers_Click_Avatar_logined_showProfile");
				ActivityLauncher.openProfile(adapter.board.context,
						entry.uid, "tortavioProfile");
			}
		} else {
			AnalyticsUtils.onEvent(adapter.board.context,
					"TortavioMembers_Click_Avatar_nologin_showSelectLogin");
			ActivityLauncher.promptLogin(adapter.board.context);
		}

	}
}
