/*
 * Handles the find-friend header back control: it records an analytics event, then finishes the
 * activity, so the event is logged before the screen closes.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class FindFriendBackClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	FindFriendBackClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity, "FindFriend_Click_header_back");
		this.activity.finish();
	}
}
