/*
 * Performs loginThirdParty for the Account given as the first execute argument and hands the
 * return value to the listener as result. Any exception, including a failed cast or an empty
 * argument array, is stored in error and reported as failure.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;

public final class StoreTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public StoreTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            Account account = (Account) params[0];
            this.result = this.manager.loginThirdParty(account);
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
