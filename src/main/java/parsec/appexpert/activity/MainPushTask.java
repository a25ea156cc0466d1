/*
 * Background task that fetches remind messages from ApiClient2 and inserts each into
 * PushMessageReceiver's notifier. doInBackground runs the fetch and returns null on both paths,
 * printing any error and recording it with setError. onPostExecute only dismisses the dialog, and
 * the pre-execute and cancel hooks are empty.
 */
package parsec.appexpert.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.bpush.PushMessageReceiver;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.PushMessage;

public final class MainPushTask extends BaseTask {
    final MainActivity activity;
    private Context context;

    public MainPushTask(MainActivity mainActivity, Context context) {
        this.activity = mainActivity;
        this.context = context;
    }

    private ChatRoom receivePushMessages() {
        try {
            // An exception during the fetch or an insert stops the loop, so messages already
            // inserted stay and the rest are skipped.
            ArrayList<PushMessage> messages = (ArrayList<PushMessage>) ApiClient2.getInstance(this.context).getRemindMessages();
            Iterator<PushMessage> it = messages.iterator();
            while (it.hasNext()) {
                PushMessageReceiver.insertNotifier(it.next());
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            setError(e);
            return null;
        }
    }

    @Override // parsec.appexpert.api2.BaseTask
    protected final void onCancelled() {
    }

    @Override // parsec.appexpert.api2.BaseTask
    protected final void onPreExecute() {
    }

    @Override // parsec.appexpert.api2.BaseTask
    protected final Object doInBackground(Object[] params) {
        return receivePushMessages();
    }

    @Override // parsec.appexpert.api2.BaseTask
    protected final void onPostExecute(Object obj) {
        dismissDialog();
        boolean succeeded = this.succeeded;
    }
}
