/*
 * Checks one installed package against the server in the background, then updates a per-package
 * retry counter in SharedPreferences. acquire hands out at most one pending task at a time through
 * the static pendingTasks set. saveRetryCount frees that slot after either a result or a
 * cancellation. Success resets the counter to 0, and failure or cancellation increments it.
 */
package parsec.appexpert.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

import parsec.appexpert.AppInfo;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.AppUtils;

public final class UpdateSingleAppTask extends CallbackTask {
    /**
     * Shared by all instances and used as the lock for both acquire and saveRetryCount.
     */
    static Set pendingTasks = new HashSet<>();
    final String tag = "CheckerService";
    private ApiClient2 manager;
    private PackageInfo packageInfo;
    private Context context;
    private String packageName;

    private UpdateSingleAppTask(Context ctx) {
        super(null);
        this.context = ctx;
    }

    // Returns a new task only when no other one is pending, otherwise null.
    public static UpdateSingleAppTask acquire(Context ctx) {
        UpdateSingleAppTask task = null;
        // Checking and adding under one lock means two callers cannot both see an empty set and
        // both get a task.
        synchronized (pendingTasks) {
            try {
                if (pendingTasks.size() == 0) {
                    UpdateSingleAppTask newTask = new UpdateSingleAppTask(ctx);
                    pendingTasks.add(newTask);
                    AppUtils2.logDebug(String.format("UpdateSingleAppTask add size is %s", pendingTasks.size()));
                    task = newTask;
                }
            } catch (Exception e) {
                // On any exception the set is emptied, so the slot is not left taken; the caller
                // still gets null.
                pendingTasks.clear();
                e.printStackTrace();
            }
        }
        return task;
    }

    private void saveRetryCount(boolean success) {
        synchronized (pendingTasks) {
            try {
                Boolean flag = Boolean.valueOf(success);
                String str = "ChErRY#RETRY_COUNTER#" + this.packageName;
                // The key joins a fixed prefix with packageName, so each package has its own
                // count. packageName is null when runInBackground rejected its arguments.
                SharedPreferences prefs = this.context.getSharedPreferences("appexpert.pkgpref.appmeta.retry", 0);
                SharedPreferences.Editor edit = prefs.edit();
                if (flag.booleanValue()) {
                    edit.putInt(str, 0);
                } else {
                    // Failure adds one to the stored count, starting from 0 when the key is
                    // absent: 0 becomes 1, then 2 on the next failure.
                    edit.putInt(str, prefs.getInt(str, 0) + 1);
                }
                edit.commit();
                if (pendingTasks != null) {
                    boolean result = pendingTasks.remove(this);
                    // clear empties the set whether or not this instance was in it, so the single
                    // slot is released either way.
                    pendingTasks.clear();
                    AppUtils2.logDebug(String.format("UpdateSingleAppTask remove size is %s %s", pendingTasks.size(), Boolean.valueOf(result)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean checkPackage(PackageInfo pkgInfo) {
        String json;
        boolean result = false;
        ApiClient2 client = ApiClient2.getInstance(this.context);
        try {
            // Wraps the one package's JSON from AppInfo.toJson in a packages array, which forms
            // the body sent to getAppSingle.
            json = new StringBuilder().append("{\"packages\": [").append(new AppInfo(this.context.getPackageManager(), pkgInfo).toJson()).append("]}").toString();
            String response = client.getAppSingle(json);
            // An empty or null response leaves result false. Otherwise syncPackages decides, given
            // the current time and false.
            if (!TextUtils.isEmpty(response)) {
                result = AppUtils.syncPackages(new JSONObject(response), System.currentTimeMillis(), false);
            }
        } catch (ConnectTimeoutException e) {

        } catch (Exception e2) {

        }
        // A timeout or any other exception ends here with false, since both catches are empty.
        return result;
    }

    @Override
    protected final Boolean runInBackground(Object... params) {
        try {
            if (this.manager == null) {
                this.manager = ApiClient2.getInstance(this.context);
            }
            // Cleared before parsing, so a short or mistyped argument array leaves them null and
            // the checks below return false.
            this.packageName = null;
            this.packageInfo = null;
            try {
                this.packageInfo = (PackageInfo) params[0];
                this.packageName = params[1].toString();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(this.packageName)) {
                return false;
            }
            if (this.packageInfo == null) {
                return false;
            }
            return checkPackage(this.packageInfo);
        } catch (Exception e2) {
            e2.printStackTrace();
            this.error = e2;
            return false;
        }
    }

    @Override
    protected final void onResult(Boolean success) {
        // The listener, null via the constructor, is handled first. Then the retry counter is
        // updated and the slot freed.
        super.onResult(success);
        saveRetryCount(success.booleanValue());
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runInBackground(objArr);
    }

    @Override
    protected final void onCancelled() {
        // Cancellation counts as a failure for the retry counter.
        super.onCancelled();
        saveRetryCount(false);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        onResult((Boolean) obj);
    }
}
