/*
 * Click handler for a back control; any click finishes the MFAwardActivity it was built with,
 * closing that screen.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MFAwardBackListener implements View.OnClickListener {
    final MFAwardActivity activity;

    MFAwardBackListener(MFAwardActivity mFAwardActivity) {
        this.activity = mFAwardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
