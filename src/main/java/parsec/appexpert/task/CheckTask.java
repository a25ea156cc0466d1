/*
 * Sends the String given as the first execute argument through ApiClient2.sendAdvice in the
 * background and uses its Boolean reply as the success flag. No listener is attached, so nothing
 * is notified, and any exception is kept in error with false returned.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

public final class CheckTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public CheckTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            String str = (String) objArr[0];
            return this.manager.sendAdvice(str);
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
