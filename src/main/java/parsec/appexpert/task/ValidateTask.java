package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.api2.ApiClient2;

/**
 * objArr[0] is turned into a string. The boolean from likeApp becomes the success flag, and
 * result stays null.
 */
public final class ValidateTask extends CallbackTask {
    private Context context;

    public ValidateTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    @Override
    protected final Boolean runInBackground(Object... objArr) {
        try {
            String appId = objArr[0].toString();
            return ApiClient2.getInstance(this.context).likeApp(appId);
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
