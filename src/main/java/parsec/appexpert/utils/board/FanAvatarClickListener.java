/*
 * Handles a click on a row avatar in FollowAdapter. A logged-in user gets an analytics event and
 * the profile screen for the entry's uid. A logged-out user gets a different event and the login
 * prompt.
 */
package parsec.appexpert.utils.board;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class FanAvatarClickListener implements View.OnClickListener {

	final FollowAdapter adapter;
	final UserProfile entry;

	FanAvatarClickListener(FollowAdapter paramTortavioAdapter,
			UserProfile paramUser) {
		this.adapter = paramTortavioAdapter;
		this.entry = paramUser;
	}

	@Override
	public final void onClick(View view) {

		if (AccountStorage.isLoggedIn()) {
			// A logged-in click on an entry whose uid is null or empty does nothing, not even the
			// analytics event.
			if (!TextUtils.isEmpty(entry.uid)) {
				AnalyticsUtils
						.onEvent(adapter.board.context,
								"TortavioMembers_Click_Avatar_logined_Follow_showProfile");
				ActivityLauncher.openProfile(adapter.board.context,
						entry.uid, "tortavioProfile");
			}
		} else {
			AnalyticsUtils
					.onEvent(adapter.board.context,
							"TortavioMembers_Click_Avatar_nologin_Follow_showSelectLogin");
			ActivityLauncher.promptLogin(adapter.board.context);
		}

	}
}
