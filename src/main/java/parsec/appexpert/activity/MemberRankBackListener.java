/*
 * Back-button handler that finishes the held MemberRankActivity on any click, closing the rank
 * screen.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MemberRankBackListener implements View.OnClickListener {
    final MemberRankActivity activity;

    MemberRankBackListener(MemberRankActivity memberRankActivity) {
        this.activity = memberRankActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
