package parsec.appexpert.utils.board;

import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;

/**
 * An avatar tap opens the tortavio profile by uid when logged in. An empty uid does nothing.
 * Signed-out users are prompted to log in.
 */
final class TortavioItemClickListener implements View.OnClickListener {
	final UserProfile item;
	final TortavioListAdapter adapter;

	TortavioItemClickListener(TortavioListAdapter adapter, UserProfile entry) {
		this.adapter = adapter;
		this.item = entry;
	}

	@Override
	public void onClick(View v) {
		if (AccountStorage.isLoggedIn()) {
			if (!TextUtils.isEmpty(item.uid)) {
				ActivityLauncher.openProfile(adapter.board.context, 
						item.uid, "tortavioProfile");
			}
		} else {
			ActivityLauncher.promptLogin(adapter.board.context);
		}
	}
}
