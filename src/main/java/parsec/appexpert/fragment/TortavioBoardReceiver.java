package parsec.appexpert.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

/**
 * On broadcast, marks the user as brought to top by a friend (bringTop(false)). It does nothing while the fragment has no board.
 */
final class TortavioBoardReceiver extends BroadcastReceiver {
	final TortavioBoardFragment fragment;

	TortavioBoardReceiver(TortavioBoardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AppUtils.logDebugMessage("FriendBringReceiver", "FriendBringReceiver onReceive");

		if (this.fragment.board != null) {
			this.fragment.board.bringTop(false);
		}
	}
}
