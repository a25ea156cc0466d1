/*
 * Back-button handler; any click finishes the held MembersActivity and closes the members list.
 */
package parsec.appexpert.activity;

import android.view.View;

final class MembersBackListener implements View.OnClickListener {
    final MembersActivity activity;

    MembersBackListener(MembersActivity membersActivity) {
        this.activity = membersActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
