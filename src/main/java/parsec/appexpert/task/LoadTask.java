/*
 * Fetches getFriends for the String given as the first execute argument and hands the return value
 * to the listener through result. The argument cast happens before the try, so a missing or
 * non-String argument throws out of the method instead of becoming error.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

public final class LoadTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public LoadTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        if (this.manager == null) {
            this.manager = ApiClient2.getInstance(this.context);
        }
        String str = (String) objArr[0];
        try {
            this.result = this.manager.getFriends(str);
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
