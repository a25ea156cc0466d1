/*
 * Fetches the question detail for the id given as the first execute argument, converted with
 * toString, and hands it to the listener through result. A null or missing argument, or any error
 * in the call, is caught and reported as failure.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

public final class RemoveTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public RemoveTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }

            String appId = params[0].toString();

            this.result = this.manager.getQuestionDetail(appId);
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
