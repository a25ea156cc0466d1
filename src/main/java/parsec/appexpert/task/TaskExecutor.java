package parsec.appexpert.task;

import android.os.AsyncTask;
import android.os.Build;

/**
 * From HONEYCOMB on, plain execute runs tasks one at a time. These helpers use the thread pool
 * there instead.
 */
public final class TaskExecutor {
    public static void execute(AsyncTask inst, Object ... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            inst.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            inst.execute(params);
        }
    }
    
    public static void execute(CallbackTask inst, Object ... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            inst.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            inst.execute(params);
        }
    }
}
