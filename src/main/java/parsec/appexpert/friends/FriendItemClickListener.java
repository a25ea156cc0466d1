/*
 * Opens a chat with one friend when a list row is clicked, after logging an analytics event. A
 * logged-out user gets the login prompt instead, and a logged-in click on a view with no tag does
 * nothing.
 */
package parsec.appexpert.friends;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AnalyticsUtils;

final class FriendItemClickListener
	implements android.view.View.OnClickListener
{

	FriendItemClickListener(FriendListAdapter friendlistadapter, UserProfile2 userprofile2)
	{
		adapter = friendlistadapter;
		item = userprofile2;
	}

	public final void onClick(View view)
	{
		AnalyticsUtils.onEvent(adapter.activity, "FriendFragment_Click_item_friend");
		if(AccountStorage.isLoggedIn())
		{
			if(view.getTag() != null)
			{
				Intent intent = new Intent(adapter.activity, ChatActivity.class);
				intent.putExtra("EXTRA_OBJECT", item);
				// The shared static session is cleared so the started ChatActivity finds none set;
				// the friend is passed in the intent under EXTRA_OBJECT.
				ChatActivity.chatSession = null;
				adapter.activity.startActivity(intent);
			}
			return;
		} else
		{
			ActivityLauncher.promptLogin((Context)adapter.activity);
			return;
		}
	}

	final FriendListAdapter adapter;
	final UserProfile2 item;
}
