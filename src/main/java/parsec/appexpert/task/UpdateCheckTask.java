/*
 * Fetches release info in the background, then on the UI thread either confirms the app is current
 * or offers an update. A newer versionCode with force equal to 1 opens a DownloadDialog whose
 * cancel listener is a FinishMenusClickListener. Any other newer version opens a CustomDialog with
 * download and cancel buttons. showToast only controls the start and up-to-date toasts. A failed
 * fetch passes its exception to setError and yields null, so nothing is shown.
 */
package parsec.appexpert.task;

import android.content.Context;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.api2.BaseTask;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.dialog.DownloadDialog;
import parsec.appexpert.dialog.FinishMenusClickListener;
import parsec.appexpert.dialog.ShareAppClickListener;
import parsec.appexpert.dialog.ShareAppLinkClickListener;
import parsec.appexpert.model.VersionInfo;
import parsec.appexpert.utils.ToastUtils;

public final class UpdateCheckTask extends BaseTask {
    private Context context;
    private boolean showToast;

    public UpdateCheckTask(Context ctx, boolean show) {
        this.context = ctx;
        this.showToast = show;
    }

    private VersionInfo fetchUpdateInfo() {
        try {
            ApiClient2.getInstance(this.context);
            return ApiClient2.getInstance(this.context).getReleaseInfo();
        } catch (Exception e) {
            e.printStackTrace();
            setError(e);
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchUpdateInfo();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        VersionInfo versionInfo = (VersionInfo) obj;
        // BaseTask's own post-execute handling runs first, before any toast or dialog.
        super.onPostExecute(versionInfo);
        if (versionInfo != null) {
            // A version equal to AppConfig.versionCode counts as current.
            if (versionInfo.versionCode <= AppConfig.versionCode) {
                // For example, a server versionCode of 12 against a local 12 lands here, while 13
                // would open a dialog.
                if (this.showToast) {
                    ToastUtils.showToast(this.context, R.string.update_toast_latest);
                }
            } else if (versionInfo.force == 1) {
                DownloadDialog dialog = new DownloadDialog(this.context);
                dialog.setDownloadListener(new ShareAppClickListener(this.context, versionInfo));
                dialog.setCancelListener(new FinishMenusClickListener());
                dialog.setMessageText(versionInfo.feature);
                dialog.getWindow().setType(2003);
                dialog.show();
            } else {
                CustomDialog dialog2 = new CustomDialog(this.context);
                dialog2.setConfirmRes(R.string.download, new ShareAppLinkClickListener(this.context, versionInfo));
                dialog2.setCancelRes(R.string.cancel, null);
                dialog2.setMessageText(versionInfo.feature);
                dialog2.getWindow().setType(2003);
                dialog2.show();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // The start toast appears before the background fetch begins, and only when showToast is
        // true.
        super.onPreExecute();
        if (this.showToast) {
            ToastUtils.showToast(this.context, R.string.update_toast_start);
        }
    }
}
