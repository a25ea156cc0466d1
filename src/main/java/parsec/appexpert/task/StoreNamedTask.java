/*
 * Logs in with an Account and a String, the first two execute arguments, and passes login's return
 * value to the listener as result. Both casts are inside the try, so wrong argument types or a
 * short argument array end in onFailure with the exception, as does any error from login.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;

public final class StoreNamedTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public StoreNamedTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            Account account = (Account) objArr[0];
            String str = (String) objArr[1];
            this.result = this.manager.login(account, str);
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
