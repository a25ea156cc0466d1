/*
 * Row click handler for the member list. It logs an analytics event, then opens the member's
 * profile by accountId with the "otherProfile" tag when a user is logged in, and prompts for login
 * otherwise.
 */
package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class MemberItemClickListener implements View.OnClickListener {
	final UserProfile2 item;
	final MemberListAdapter adapter;

	MemberItemClickListener(MemberListAdapter adapter, UserProfile2 entry) {
		this.adapter = adapter;
		this.item = entry;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtils.onEvent(adapter.board.context, "GameGroup_RankUtil_Click_itemView");

		if (AccountStorage.isLoggedIn()) {
			ActivityLauncher.openProfile(adapter.board.context, 
					item.accountId, "otherProfile");
		} else {
			ActivityLauncher.promptLogin(adapter.board.context);
		}
	}
}
