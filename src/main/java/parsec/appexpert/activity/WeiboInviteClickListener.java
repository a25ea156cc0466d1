/*
 * Sends a Weibo invite for the row whose tip button was tapped. For a logged-in user it runs a
 * FetchTask whose only parameter is the button's tag, the row's uid or accountId, and it reports
 * through WeiboActionCallback in invite mode. With no tag nothing is sent, and a user who is not
 * logged in gets the login prompt.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.task.FetchTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class WeiboInviteClickListener implements View.OnClickListener{
	final WeiboFriendsAdapter adapter;
	final TextView            button;
	
	WeiboInviteClickListener(WeiboFriendsAdapter adapter, TextView button){
		this.adapter = adapter;
		this.button = button;
	}
	
	@Override
	public final void onClick(View view){
		AppUtils.logDebugMessage("","weiboInvite-OnclickListener");
		AnalyticsUtils.onEvent(adapter.activity,"WeiboFriend_Click_butn_invite");
		// The analytics event and the shareTo call run before the login check. They are recorded
		// even when only the login prompt follows.
		adapter.activity.shareTo("weibo");
		if(AccountStorage.isLoggedIn()){
			if(button.getTag() != null){
				TaskExecutor.execute(new FetchTask(adapter.activity.getApplicationContext(),new WeiboActionCallback(adapter.activity,adapter.activity.getApplicationContext(),"invite")),new Object[]{button.getTag()});
			}
			
		}else{
			ActivityLauncher.promptLogin((Context) adapter.activity);
		}
	}
}
