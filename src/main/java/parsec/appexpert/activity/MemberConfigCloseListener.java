/*
 * Click handler for closing push messages in the member config sidebar: it logs an analytics
 * event, then calls togglePush on the fragment.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class MemberConfigCloseListener implements View.OnClickListener {
    final MemberConfigFragment fragment;

    MemberConfigCloseListener(MemberConfigFragment memberConfigFragment) {
        this.fragment = memberConfigFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AnalyticsUtils.onEvent(this.fragment.activity, "FriendChatsidebar_Click_close_pushMsg");
        this.fragment.togglePush();
    }
}
