/*
 * Finishes the rank screen when the view it is attached to is tapped; no result is set.
 */
package parsec.appexpert.activity;

import android.view.View;

final class RankBackClickListener implements View.OnClickListener {
    final RankActivity activity;

    RankBackClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        activity.finish();
    }
}
