/*
 * Listener for the task that loads invite candidates. It shows a loading overlay on start and
 * dismisses it on success, failure or cancel. On success the result is read as UserProfile2
 * friends, unless the activity's listType is "ls_group", in which case it is read as ChatRoom
 * guilds. A non-empty list gets a header row and the list is shown; an empty list shows the
 * matching empty state. Failure shows the refresh layout and a toast, while cancel only shows a
 * toast.
 */
package parsec.appexpert.activity;

import com.handmark.pulltorefresh.library.j;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class GuildInviteLoadCallback extends TaskListener 
{
	final GuildInviteActivity activity;
	ProgressOverlay loadingDialog = null;
	
	GuildInviteLoadCallback(GuildInviteActivity act) {
		activity = act;
	}
	@Override
	public void onStart() {
		loadingDialog = new ProgressOverlay(activity.getApplicationContext(),
        		 activity.getResources().getString(R.string.loading));
		loadingDialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) 
	{
		 if(loadingDialog != null)
			 loadingDialog.dismiss();
		 // A null result returns right after the overlay is dismissed, leaving the old data and
		 // layout as they are.
		 if(obj == null)
			 return;
		 else if(!activity.listType.equals("ls_group")){
			 List<UserProfile2> list = (List<UserProfile2>)obj;
			 if(list.size() > 0){
				 GuildInviteActivity.showList(activity);
				 String item = activity.getResources().getString(R.string.guild_invite_friends);
				 // The header is inserted into the result list itself before it is copied, so
				 // friendData holds it at index 0 ahead of the friends.
				 list.add(0, UserProfile2.placeholder(item));
			 }
			 else
				 GuildInviteActivity.showNoFriends(activity);
			 activity.friendData.clear();
			 activity.friendData.addAll(list);
			 // The whole list arrives in one result, so appending is switched off and the pull
			 // list is passed j.DISABLED before the adapter is refreshed.
			 activity.friendAdapter.setKeepOnAppending(false);
			 activity.refreshList.a(j.DISABLED);
			 activity.friendAdapter.notifyDataSetChanged();
		 }
		 else
		 {
			 List<ChatRoom> list = (List<ChatRoom>)obj;
			 if(list.size() > 0){
				 GuildInviteActivity.showList(activity);
				 ChatRoom info = ChatRoom.ofName(activity.getResources().
						 				                        getString(R.string.guild_invite_subtitle));
				 // Same as the friend branch: the subtitle entry becomes index 0 of groupData
				 // ahead of the guilds.
				 list.add(0, info);
			 }
			 else
				 GuildInviteActivity.showNoGuild(activity);
			 
			 activity.groupData.clear();
			 activity.groupData.addAll(list);
			 activity.groupAdapter.setKeepOnAppending(false);
			 activity.refreshList.a(j.DISABLED);
			 activity.groupAdapter.notifyDataSetChanged();
		 }
	}

	@Override
	public void onFailure(Throwable error) 
	{
		super.onFailure(error);
		// The null check covers a failure that arrives without onStart having created the overlay.
		if(loadingDialog != null)
			loadingDialog.dismiss();
		GuildInviteActivity.showRefreshLayout(activity);
		ToastUtils.showToast2(activity.getApplicationContext(),R.string.loadingFail);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if(loadingDialog != null)
			loadingDialog.dismiss();
		ToastUtils.showToast2(activity.getApplicationContext(),R.string.loadingFail);
	}
	
}
