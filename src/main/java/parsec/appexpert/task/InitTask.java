/*
 * Runs ShareConfig.init for the given context in the background with no listener attached. Success
 * is true unless init throws, in which case the exception is kept in error.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.utils.ShareConfig;

public final class InitTask extends CallbackTask {
    private Context context;

    public InitTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            ShareConfig.getInstance(this.context).init();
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
