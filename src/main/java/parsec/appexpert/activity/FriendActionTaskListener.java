/*
 * Shows the progress and outcome of a friend action on the profile screen. The action code picks
 * the texts: "1" is an add and any other code is a delete. onStart shows a progress overlay, and
 * each later callback dismisses it and shows a toast.
 */
package parsec.appexpert.activity;

import android.content.Context;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class FriendActionTaskListener extends TaskListener {
    final ProfileActivity activity;
    private String action;
    private Context context;
    /**
     * Created in onStart and null until then, which is why every callback checks it before
     * dismissing.
     */
    private ProgressOverlay dialog = null;

    public FriendActionTaskListener(ProfileActivity activity, Context context, String action) {
        this.activity = activity;
        this.context = context;
        this.action = action;
    }

    @Override
    public final void onStart() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // "1" adds a friend, anything else deletes
        if (action.equals("1")) {
            dialog = new ProgressOverlay(context, activity.getResources().getString(R.string.addLoading));
        } else {
            dialog = new ProgressOverlay(context, activity.getResources().getString(R.string.deteLoading));
        }
        dialog.show();
    }

    @Override
    public final void onSuccess(Object paramObject) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (paramObject != null) {
            String str = (String) paramObject;
            if (str.contains("@")) {
                // Example: "1@Removed" shows "Removed". Unlike in AddFriendTaskListener, the code
                // before the @ does not change what happens next.
                str = str.split("@", -1)[1];
            }
            ToastUtils.showToast(context, str);
            // Only action "2" refreshes the friend list and closes the chat, where they exist, and
            // this profile. A null result shows nothing and closes nothing.
            if (action.equals("2")) {
                if (MenuFriendsFragment.instance != null)
                    MenuFriendsFragment.instance.refresh();
                if (ChatActivity.instance != null)
                    ChatActivity.instance.finish();
                activity.finish();
            }
        }
    }

    @Override
    public final void onFailure(Throwable paramError) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Failure and cancel show the same toast: add failed for "1", delete failed for any other
        // code.
        if (action.equals("1")) {
            ToastUtils.showToast2(context, R.string.addfail);
        } else {
            ToastUtils.showToast2(context, R.string.prof_deleteFail);
        }
    }

    @Override
    public final void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action.equals("1")) {
            ToastUtils.showToast2(context, R.string.addfail);
        } else {
            ToastUtils.showToast2(context, R.string.prof_deleteFail);
        }
    }
}
