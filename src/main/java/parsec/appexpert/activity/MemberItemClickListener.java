/*
 * Row click handler that MemberListAdapter builds for each member; a click opens that member's
 * profile by accountId, tagged otherProfile, from the adapter's activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.ActivityLauncher;

final class MemberItemClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    /**
     * Bound to one row's item each time getView runs, so a recycled row gets a new listener for
     * its new member.
     */
    final UserProfile2 item;

    MemberItemClickListener(MemberListAdapter memberListAdapter, UserProfile2 userProfile2) {
        this.adapter = memberListAdapter;
        this.item = userProfile2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ActivityLauncher.openProfile(this.adapter.activity, this.item.accountId, "otherProfile");
    }
}
