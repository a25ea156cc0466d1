/*
 * Click handler for a close control; any click finishes the held MFAwardActivity, the same effect
 * as the back listener.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MFAwardCloseListener implements View.OnClickListener {
    final MFAwardActivity activity;

    MFAwardCloseListener(MFAwardActivity mFAwardActivity) {
        this.activity = mFAwardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
