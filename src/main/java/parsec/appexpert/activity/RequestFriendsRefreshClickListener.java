package parsec.appexpert.activity;

import android.view.View;

final class RequestFriendsRefreshClickListener implements View.OnClickListener {
    final RequestFriendsActivity activity;

    RequestFriendsRefreshClickListener(RequestFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        // Refresh goes through loadFriends, the same call AddFriendTaskListener makes after a
        // successful add.
        activity.loadFriends();
    }
}
