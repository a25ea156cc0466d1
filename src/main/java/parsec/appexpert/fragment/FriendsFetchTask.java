/*
 * Fetches the friend list for MenuFriendsFragment: loadFriends gets the friends, passes their
 * account ids to NotifierProvider, ranks each friend by unread count and sorts. onPostExecute then
 * restores the list views, merges the result into fragment.friends and clears the fetching flag.
 */
package parsec.appexpert.fragment;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.xmpp.muc.NotifierProvider;

final class FriendsFetchTask extends BaseTask {
	final MenuFriendsFragment fragment;
	int page;

	protected FriendsFetchTask(MenuFriendsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	private ArrayList<UserProfile2> loadFriends() {
		ArrayList<UserProfile2> list = new ArrayList<UserProfile2>();

		AppUtils2.logDebug(fragment.tag, String.format("FetchDataTask p= %s =%s", page, fragment.pageSize));

		try {
			list = ApiClient2.getInstance(fragment.activity).getFriends("0").items;

			StringBuffer buffer = new StringBuffer();
			if (list != null && !list.isEmpty()) {
				for (UserProfile2 profile : list) {
					// Builds a comma-separated id list, skipping null profiles and empty ids; for
					// example, ids a, empty and b give "a,b".
					if (profile != null && !TextUtils.isEmpty(profile.accountId)) {
						if (TextUtils.isEmpty(buffer)) {
							buffer.append(profile.accountId);
						} else {
							buffer.append(",").append(profile.accountId);
						}
					}
				}
			}

			NotifierProvider.deleteFeedsNotIn(buffer.toString());
			for (UserProfile2 profile : list) {
				// rank holds this friend's unread count, and the sort after the loop uses
				// UserProfile2's own ordering.
				profile.rank = NotifierProvider.getUnreadCountForFeed(GlobalApplication.instance, profile);
			}
			Collections.sort(list);
		} catch (Exception e) {
			// A null items list makes the rank loop throw; any exception is reported through
			// setError and the list built so far is returned.
			e.printStackTrace();
			setError(e);
		}
		return list;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadFriends();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<UserProfile2> list = (ArrayList<UserProfile2>) result;
		// Runs on every completion, before the success check.
		NotifierProvider.deleteType17And18(GlobalApplication.instance);

		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.setVisibility(View.VISIBLE);
		}

		if (fragment.list != null) {
			fragment.list.setVisibility(View.VISIBLE);
		}

		fragment.rootView.findViewById(R.id.com_refresh_header).setVisibility(View.GONE);
		if (succeeded) {
			// The clear test reads fragment.page, not this task's page field.
			if (fragment.page == 0) {
				fragment.friends.clear();
			}
			if (list.size() > 0) {
				fragment.friends.addAll(list);
			} else {
				if (fragment.pullRefreshList != null) {
					fragment.pullRefreshList.a(fragment.emptyView);
				}
			}
		} else {
			// Failure decrements fragment.page, for example from 3 to 2, and shows
			// friend_refresh_failed.
			fragment.page -= 1;
			showError(fragment.activity, R.string.friend_refresh_failed);
		}
		// Cleared on both paths, so a failed fetch does not leave the flag set.
		fragment.fetching.set(false);
		fragment.adapter.notifyDataSetChanged();

		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.l();
		}
	}
}
