/*
 * Calls inviteWeibo with the String given as the first execute argument and stores its return
 * value in result for the listener's onSuccess. Only ServiceException is caught and turned into
 * error. Other runtime exceptions, such as a ClassCastException from a non-String argument, are
 * not caught.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.ServiceException;

public final class FetchTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public FetchTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        if (this.manager == null) {
            this.manager = ApiClient2.getInstance(this.context);
        }

        try {
            String type = (String) params[0];
            this.result = this.manager.inviteWeibo(type);
            return true;
        } catch (ServiceException e) {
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
