package parsec.appexpert.utils.board;

import android.view.View;

import parsec.appexpert.model.UserProfile;
import parsec.appexpert.utils.AccountStorage;

/**
 * The own account is never followed. Entries with status 2 or 3 are skipped, matching the grey
 * button in TortavioListAdapter.
 */
final class TortavioFollowClickListener implements View.OnClickListener {
	final UserProfile item;
	final TortavioListAdapter adapter;

	TortavioFollowClickListener(TortavioListAdapter adapter, UserProfile entry) {
		this.adapter = adapter;
		this.item = entry;
	}

	@Override
	public void onClick(View v) {
		if (item.uid.equals(AccountStorage
				.getAccountId())) {
			return;
		}
		if (!(item.status == 2 || item.status == 3)) {
			TortavioBoard.onFollowClick(adapter.board, item);
		}
	}

}
