/*
 * Cancel handler for DownloadDialog; unlike the other handlers, it runs the caller's cancel
 * listener before dismissing, so the dialog is still showing during the callback.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    DownloadCancelClickListener(DownloadDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.cancelListener != null)
            dialog.cancelListener.onClick(v);
        dialog.dismiss();
    }
}
