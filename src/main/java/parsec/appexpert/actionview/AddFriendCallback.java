/*
 * Reports the progress and outcome of a friend add or delete request back to the ProfileView that
 * started it, and picks its messages by the action code. onStart shows a loading popup. onCancel,
 * onFailure and onSuccess each close that window first and then show a toast. When a delete
 * succeeds it also refreshes the friends menu, finishes any open chat screen and dismisses the
 * profile.
 */
package parsec.appexpert.actionview;

import android.content.Context;

import parsec.appexpert.R;
import parsec.appexpert.activity.ChatActivity;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.task.TaskListener;

// Action "1" adds the friend, "2" deletes it.
final class AddFriendCallback extends TaskListener
{

    final ProfileView profile;
    private Context context;
    /**
     * Every branch compares this with "1" or "2". In onCancel, onFailure and onStart, any value
     * other than "1", not only "2", gets the delete messages.
     */
    private String action;

    public AddFriendCallback(ProfileView profileview, Context context, String action)
    {
    	profile = profileview;
        this.context = context;
        this.action = action;
    }

    public final void onCancel()
    {
    	profile.closeWindow();
        if (action.equals("1"))
        {
        	profile.sendToastRes(R.string.addfail);
        } else
        {
        	profile.sendToastRes(R.string.prof_deleteFail);
        }
    }

    public final void onFailure(Throwable throwable)
    {
    	profile.closeWindow();
        if (action.equals("1"))
        {
        	profile.sendToastRes(R.string.addfail);
        } else
        {
        	profile.sendToastRes(R.string.prof_deleteFail);
        }
    }

    public final void onStart()
    {
        if (action.equals("1"))
        {
        	profile.sendPopupRes(R.string.addLoading);
        } else
        {
        	profile.sendPopupRes(R.string.deteLoading);
        }
    }

    public final void onSuccess(Object obj)
    {
    	profile.closeWindow();
        String s;
        // A null result shows no toast and leaves the profile open, even after a delete.
        if (obj != null)
        {
            s = (String)obj;
            // Shows the text between the first and second "@", so "code@Done" shows "Done". The -1
            // limit keeps an empty part, so "code@" shows an empty toast instead of failing at
            // index 1.
            if (s.contains("@"))
            {
                s = s.split("@", -1)[1];
            }
            profile.sendToastText(s);
            if (action.equals("2"))
            {
                // Both are static fields that may be null when those screens are not alive, so
                // each is checked before use.
                if (MenuFriendsFragment.instance != null)
                {
                    MenuFriendsFragment.instance.refresh();
                }
                if (ChatActivity.instance != null)
                {
                    ChatActivity.instance.finish();
                }
                profile.dismiss();
            }
        }
    }
}
