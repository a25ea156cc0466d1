/*
 * Calls setTortavioMirrorTop(0) on the shared ApiClient2 in the background, ignoring any execute
 * arguments, and returns its Boolean as the success flag. No listener is attached, so outcomes are
 * only kept in error, which receives any exception.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

public final class DisableFlagTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public DisableFlagTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            return this.manager.setTortavioMirrorTop(0);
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
