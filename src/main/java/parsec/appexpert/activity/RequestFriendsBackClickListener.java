/*
 * Leaves the friend request screen from its header back button. It logs an analytics event, sets
 * RESULT_OK with an empty intent for the caller, and then finishes the activity.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class RequestFriendsBackClickListener implements View.OnClickListener {
    final RequestFriendsActivity activity;

    RequestFriendsBackClickListener(RequestFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        AnalyticsUtils.onEvent(activity, "RequestFriend_Click_header_back");
        final Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
