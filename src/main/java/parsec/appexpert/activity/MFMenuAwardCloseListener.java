/*
 * Close-button handler; a click finishes the held MFMenuAwardActivity, the same action its back
 * listener takes.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MFMenuAwardCloseListener implements View.OnClickListener {
    final MFMenuAwardActivity activity;

    MFMenuAwardCloseListener(MFMenuAwardActivity mFMenuAwardActivity) {
        this.activity = mFMenuAwardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
