/*
 * Loads the game search keywords in the background for a listener. onSuccess receives the keywords
 * and onFailure the caught exception. The ApiClient2 instance is fetched once and kept in manager.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

/**
 * Ignores its arguments. result receives the value of getGameSearchKeywords, and any exception
 * becomes error.
 */
public final class RefreshTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public RefreshTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            // Getting the client is inside the try, so a failure in getInstance also reaches
            // onFailure.
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            this.result = this.manager.getGameSearchKeywords();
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
