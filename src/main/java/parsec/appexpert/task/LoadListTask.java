package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

/**
 * Does a different call depending on the arguments. With no arguments it unregisters the device
 * token; otherwise objArr[0] must be a String and goes to registerDeviceToken.
 */
public final class LoadListTask extends CallbackTask {
    private Context context;

    public LoadListTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            if (objArr == null || objArr.length <= 0) {
                result = ApiClient2.getInstance(this.context).unregisterDeviceToken();
            } else {
                result = ApiClient2.getInstance(this.context).registerDeviceToken((String) objArr[0]);
            }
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
