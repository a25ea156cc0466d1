/*
 * Finishes the password retrieval screen when its back view is tapped; no result is set and
 * nothing else runs.
 */
package parsec.appexpert.activity;

import android.view.View;

final class RetrievePasswordBackClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    RetrievePasswordBackClickListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        activity.finish();
    }
}
