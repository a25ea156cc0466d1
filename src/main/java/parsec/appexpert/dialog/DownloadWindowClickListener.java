package parsec.appexpert.dialog;

import android.view.View;

final class DownloadWindowClickListener implements View.OnClickListener {
    final DownloadDialog dialog;

    DownloadWindowClickListener(DownloadDialog dialog1) {
        dialog = dialog1;
    }

    /**
     * Does nothing, so taps on the full-window view never dismiss the dialog.
     */
    @Override
    public final void onClick(View v) {
    }
}
