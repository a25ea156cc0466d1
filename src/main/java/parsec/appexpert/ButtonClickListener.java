/*
 * Handles the text button by logging the click and checking the login state. Without a login it
 * asks the user to log in. With a login it builds a chat entry for the current app info and opens
 * the reply view, keyed by the app id or by the room name depending on the entry's target.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.actionview.ReplyActionView;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.xmpp.muc.ChatEntry;

final class ButtonClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	
	ButtonClickListener(FloatingViewNew view)
	{
		owner = view;
	}
	
    @Override
    public final void onClick(View v)
    {
    	AnalyticsUtils.onEvent(owner, "FloatingViewNew_Click_butnText");
        if (AccountStorage.isLoggedIn()) 
        {
            ChatEntry entry = owner.createChatEntry(FloatingViewNew.appInfo);
            // A target that is neither AppInfo nor ChatRoom opens no reply view, but the window is
            // still hidden below.
            if (entry.target instanceof AppInfo)
            {
            	ReplyActionView.show(owner, FloatingViewNew.appInfo.appId);
            }
            else if (entry.target instanceof ChatRoom)
            {
            	ChatRoom entity = (ChatRoom)entry.target;
                ReplyActionView.show(owner, entity.name);
            }
            
            FloatingViewNew.hideWindow(true);
        } 
        else
        {
        	// The window stays shown here, since hideWindow is only reached on the logged-in
        	// branch.
        	ActivityLauncher.promptLogin(owner);
        }
    }

}
