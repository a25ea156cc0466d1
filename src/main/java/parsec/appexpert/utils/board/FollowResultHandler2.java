/*
 * Handles the result message of one follow request, holding the owner view, the request's action
 * and the target user. On what -1 it shows a failure toast and sets the user's status to 1 for
 * action 1, or to 0 otherwise. On what 1 it shows a success toast and records the user's uid with
 * serverNowTime from fansInfo for action 1, or from followInfo otherwise.
 */
package parsec.appexpert.utils.board;

import android.os.Handler;
import android.os.Message;

import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AppPrefs;

final class FollowResultHandler2 extends Handler {

	final MembersView owner;
	final int action;
	final UserProfile user;

	FollowResultHandler2(MembersView owner, int action, UserProfile profile1) {
		this.owner = owner;
		this.action = action;
		this.user = profile1;
	}

	@Override
	public final void dispatchMessage(Message message) {
		// The base dispatch runs the message's callback or handleMessage before the status switch.
		super.dispatchMessage(message);
		switch (message.what) {
		default:
			break;
		case -1:
			owner.showToast(R.string.follow_failed);
			if (action == 1)
				user.status = 1;
			else
				user.status = 0;
			// Redraws the fans list so the changed status appears.
			owner.fansAdapter.notifyDataSetChanged();
			break;
		case 1:
			owner.showToast(R.string.follow_succeed);
			if (action == 1) {
				AppPrefs.addFollowUser(user.uid, owner.fansInfo.serverNowTime);
			} else {
				AppPrefs.addFollowUser(user.uid, owner.followInfo.serverNowTime);
			}
			break;
		}
	}
}
