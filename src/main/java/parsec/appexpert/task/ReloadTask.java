/*
 * Logs out the stored account in the background with no listener attached. logout's return value
 * goes to result and any exception to error.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.utils.AccountStorage;

public final class ReloadTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;
    /**
     * Loaded when the task is constructed, not when it runs, so an account saved between
     * construction and execution is not the one logged out.
     */
    private final Account account = AccountStorage.loadAccount();

    public ReloadTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        if (this.manager == null) {
            this.manager = ApiClient2.getInstance(this.context);
        }
        try {
            this.result = this.manager.logout(this.account);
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
