/*
 * Shows a starting toast, runs AppUtils.optimizeMemory for one package on a background thread,
 * then shows a toast built from its result. onPreExecute and onPostExecute run on the UI thread,
 * before and after doInBackground.
 */
package parsec.appexpert.adapter;

import android.content.Context;
import android.os.AsyncTask;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ToastUtils;

public final class LaunchTask extends AsyncTask {

    final AppListAdapter adapter;
    private Context context;
    private String packageName = "";

    public LaunchTask(AppListAdapter adapter, Context context, String packageName) {
        this.adapter = adapter;
        this.context = context;
        this.packageName = packageName;
    }

    protected final void onPreExecute() {
        String message = context.getString(R.string.starting_app);
        ToastUtils.showLogoToast(context, 0, R.drawable.bg_popup_icon, message, message);
    }

    protected final Object doInBackground(Object[] params) {
        Long value = null;
        try {
            long start = System.currentTimeMillis();

            Thread.sleep(180);

            value = AppUtils.optimizeMemory(context, packageName);

            // Keep the task running for about three seconds in total
            long remain = 3000 - (System.currentTimeMillis() - start);

            // The task is padded to about three seconds. If the 180 ms pause plus optimizeMemory
            // took 680 ms, remain is 2320 and the thread sleeps that long. A remainder of 100 ms
            // or less is not slept.
            if (remain > 100) {
                Thread.sleep(remain);
            }

        } catch (Exception e) {
            // Any failure, including an interrupted sleep, yields null, so onPostExecute shows no
            // result toast.
            e.printStackTrace();
            value = null;
        }

        return value;
    }

    protected final void onPostExecute(Object result) {
        Long value = (Long) result;
        if (value != null) {
            String message = AppUtils.getOptimizeMessage(context, value);
            ToastUtils.showLogoToast(context, 1, R.drawable.bg_popup_icon, message, message);
        }
    }

}
