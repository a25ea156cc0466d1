/*
 * Deletes the stored chat history with the given profile on a background thread. A progress dialog
 * is shown before the work and a success or failure toast after it. Exceptions from
 * ChatProvider.deleteByFid are caught and handed to setError. onPostExecute then chooses the toast
 * from the succeeded flag inherited from BaseTask.
 */
package parsec.appexpert.actionview;

import android.content.Context;

import parsec.appexpert.R;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.xmpp.muc.ChatProvider;

public final class DeleteMessagesTask extends BaseTask
{

	final ProfileView profile;
    private Context context;
    private UserProfile2 profileData;
    public DeleteMessagesTask(ProfileView profileview, Context context, UserProfile2 profileValue) {
       
    	profile= profileview;
    	this.context = context;
    	this.profileData = profileValue;
    }

    private UserProfile2 deleteChatHistory(){

		try {
			ChatProvider.deleteByFid(context, profileData);
		} catch (Exception e) {
			e.printStackTrace();
			setError(e);
		}
		// Always returns null. The outcome is carried by setError and succeeded, not by this
		// result.
		return null;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return deleteChatHistory();
    }

    protected final void onCancelled()
    {
        // Cancelling only removes the dialog and shows no toast.
        dismissDialog();
    }

    protected final void onPostExecute(Object obj)
    {
        dismissDialog();
        if (succeeded)
        {
            showToast(profile.getContext(), R.string.prof_deleteSucc);
        } else
        {
            showToast(profile.getContext(), R.string.prof_deleteFail);
        }
    }

    protected final void onPreExecute()
    {
        showDialog(profile.getContext(), R.string.prof_deleMessage);
    }
}
