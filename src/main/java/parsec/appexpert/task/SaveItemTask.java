/*
 * Requests help answers for a Reply and a numeric id in the background and passes the return value
 * to the listener through result.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Reply;

public final class SaveItemTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public SaveItemTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            Reply reply = (Reply) objArr[0];
            // The second argument may be any object whose toString parses as an int, for example
            // the Integer 42 or the String "42". A non-numeric value throws NumberFormatException
            // and becomes error.
            int answerId = Integer.parseInt(objArr[1].toString());

            this.result = this.manager.getHelpAnswers(reply, answerId);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }
}
