/*
 * Back-button handler; any click finishes the MFMenuAwardActivity it was built with, closing that
 * screen.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MFMenuAwardBackListener implements View.OnClickListener {
    final MFMenuAwardActivity activity;

    MFMenuAwardBackListener(MFMenuAwardActivity mFMenuAwardActivity) {
        this.activity = mFMenuAwardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
