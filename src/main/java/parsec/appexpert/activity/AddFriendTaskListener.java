/*
 * Shows the progress and outcome of an add-friend request started by AddFriendClickListener.
 * onStart puts up a progress overlay, and each later callback dismisses it and shows a toast. A
 * successful reply can also make the adapter's activity reload its friend list.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class AddFriendTaskListener extends TaskListener {
    final FriendRequestAdapter adapter;
    private Context context;
    /**
     * Set in onStart so that the later callbacks can dismiss it; it stays null if no start was
     * seen, which is why each callback checks for null first.
     */
    private ProgressOverlay dialog = null;

    public AddFriendTaskListener(FriendRequestAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onStart() {
        // Dismisses an overlay left over from an earlier start before a new one replaces it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressOverlay(context, adapter.activity.getResources().getString(R.string.addLoading));
        dialog.show();
    }

    @Override
    public final void onSuccess(Object paramObject) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (paramObject != null) {
            String str = (String) paramObject;
            // response is "code@message"; code 1 means the list should be reloaded
            if (str.contains("@")) {
                // Example: "1@Added" splits into "1" and "Added", so the toast shows "Added" and
                // the list reloads; "0@Full" only shows "Full". A reply with no @ is shown whole.
                String[] res = str.split("@", -1);
                str = res[1];
                if (res[0].equals(String.valueOf(1))) {
                    adapter.activity.loadFriends();
                }
            }
            ToastUtils.showToast(context, str);
        }
    }

    @Override
    public final void onFailure(Throwable paramError) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast2(context, R.string.addfail);
    }

    @Override
    public final void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast2(context, R.string.addfail);
    }
}
