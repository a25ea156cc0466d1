/*
 * Starts a QQ login carrying a share bundle built by the find-friend activity, then records the
 * share through shareTo with the key qq.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.view.View;

import parsec.appexpert.login.QQLogin;
import parsec.appexpert.utils.AnalyticsUtils;

final class QqFriendClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	QqFriendClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(activity, "FindFriend_Click_butn_qq_friend");
		// A new Handler is created on each tap and bound to the looper of the calling thread,
		// which for a click listener is the UI thread.
		new QQLogin(activity, new Handler()).loginWithBundle(FindFriendActivity.buildShareBundle(activity));
		// shareTo runs as soon as login starts, without waiting for its outcome.
		activity.shareTo("qq");

	}
}
