/*
 * Handles a click on the friend requests entry: it logs an analytics event, then opens the
 * requests screen through the adapter's fragment if an account is logged in, or shows the login
 * prompt otherwise.
 */
package parsec.appexpert.friends;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class FriendRequestsClickListener
	implements android.view.View.OnClickListener
{

	FriendRequestsClickListener(FriendListAdapter friendlistadapter)
	{
		adapter = friendlistadapter;
	}

	public final void onClick(View view)
	{
		AnalyticsUtils.onEvent(adapter.activity, "FriendFragment_Click_item_request_friend");
		if(AccountStorage.isLoggedIn())
			adapter.friendsFragment.openRequestFriends();
		else
			ActivityLauncher.promptLogin((Context)adapter.activity);
	}

	final FriendListAdapter adapter;
}
