/*
 * Deletes a friend's chat data through ChatProvider.deleteByFid on a background thread.
 * onPreExecute shows a progress dialog before the work starts. After the work, onPostExecute
 * dismisses the dialog and shows a success or failure toast; onCancelled only dismisses it.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.xmpp.muc.ChatProvider;

public final class DeleteProfileTask extends BaseTask {
    final ProfileActivity activity;
    private Context context;
    private UserProfile2 friend;

    public DeleteProfileTask(ProfileActivity activity, Context context, UserProfile2 friend) {
        this.activity = activity;
        this.context = context;
        this.friend = friend;
    }

    /**
     * Always returns null, so onPostExecute ignores its argument. An exception is printed and
     * handed to setError, and the toast is chosen from the inherited succeeded flag.
     */
    private UserProfile2 deleteFriend() {
        try {
            ChatProvider.deleteByFid(context, friend);
        } catch (Exception e) {
            e.printStackTrace();
            this.setError(e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] arrayOfObject) {
        return deleteFriend();
    }

    @Override
    protected final void onCancelled() {
        // A cancelled run dismisses the dialog but shows no toast.
        dismissDialog();
    }

    @Override
    protected final void onPostExecute(Object object) {
        dismissDialog();
        if (succeeded) {
            showToast(activity.getApplicationContext(), R.string.prof_deleteSucc);
        } else {
            showToast(activity.getApplicationContext(), R.string.prof_deleteFail);
        }
    }

    @Override
    protected final void onPreExecute() {
        showDialog(activity, R.string.prof_deleMessage);
    }
}
