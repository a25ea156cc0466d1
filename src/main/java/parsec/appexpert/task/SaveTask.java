/*
 * Requests the detail for an AppInfo given as the first execute argument and gives the return
 * value to the listener as result. A missing argument or one of another type raises inside the
 * try, so it is reported through onFailure like any failed call.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.AppInfo;

public final class SaveTask extends CallbackTask {
    private Context context;
    private ApiClient2 manager;

    public SaveTask(Context ctx, TaskListener listener) {
        super(listener);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }

            AppInfo app = (AppInfo) params[0];

            result = this.manager.requestAppDetail(app);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }
}
