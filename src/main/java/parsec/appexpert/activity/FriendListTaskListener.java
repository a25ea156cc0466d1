/*
 * Handles the loading of incoming friend requests for RequestFriendsActivity. A loading overlay is
 * shown at start; on success the list is shown, or the activity closes if no requests remain. On
 * failure a refresh control appears, on cancel a no-data view, and both show a loading-failed
 * toast. Each callback calls the TaskListener base method first.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.FriendList;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class FriendListTaskListener extends TaskListener {
    final RequestFriendsActivity activity;
    private Context context;
    private ProgressOverlay dialog = null;

    public FriendListTaskListener(RequestFriendsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onStart() {
        // The inherited tag is set before super.onStart runs.
        tag = "FriendOnTaskListener";
        super.onStart();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressOverlay(context, activity.getResources().getString(R.string.loading));
        dialog.show();
    }

    @Override
    public final void onSuccess(Object paramObject) {
        super.onSuccess(paramObject);
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null result only dismisses the overlay and leaves the screen as it is.
        if (paramObject != null) {
            FriendList friends = (FriendList) paramObject;
            if (friends.items != null) {
                // With more than one item, the first is dropped; a single item is kept. Example: 3
                // items leave 2 shown, 1 item stays shown, and 0 items close the activity.
                if (friends.items.size() > 1) {
                    friends.items.remove(0);
                }
                if (friends.items.size() > 0) {
                    RequestFriendsActivity.showFriendList(activity);
                    RequestFriendsActivity.setFriendList(activity, friends.items);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public final void onFailure(Throwable paramError) {
        super.onFailure(paramError);
        if (dialog != null) {
            dialog.dismiss();
        }
        RequestFriendsActivity.showRefresh(activity);
        ToastUtils.showToast2(context, R.string.loadingFail);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        if (dialog != null) {
            dialog.dismiss();
        }
        RequestFriendsActivity.showNoData(activity);
        ToastUtils.showToast2(context, R.string.loadingFail);
    }
}
