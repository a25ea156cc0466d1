/*
 * Handles the callbacks of a profile task whose mode string sets its meaning: "0" loads the
 * profile and any other mode saves it. A progress overlay is shown at start and dismissed in every
 * later callback. A loaded profile is applied to the screen, and a mode "3" reply of "1" confirms
 * the save, updates the account and closes the activity.
 */
package parsec.appexpert.activity;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ToastUtils;

final class ProfileSaveTaskListener extends TaskListener {
    final ProfileActivity activity;
    private String mode;
    /**
     * Created in onStart and dismissed without a null check, so onStart must run before any other
     * callback.
     */
    private ProgressOverlay dialog = null;

    public ProfileSaveTaskListener(ProfileActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onStart() {
        super.onStart();
        tag = "ProfileOnTaskListener";
        // mode "0" loads the profile, other modes save it
        if (mode.equals("0")) {
            dialog = new ProgressOverlay(activity.getApplicationContext(), activity.getResources().getString(R.string.loading));
        } else {
            dialog = new ProgressOverlay(activity.getApplicationContext(), activity.getResources().getString(R.string.prof_save));
        }
        dialog.show();
    }

    @Override
    public final void onSuccess(Object paramObject) {
        super.onSuccess(paramObject);
        dialog.dismiss();
        if (paramObject != null) {
            if (mode.equals("0")) {
                UserProfile2 profile = (UserProfile2) paramObject;
                ProfileActivity.applyProfile(activity, profile);
                // Only a "myProfile" profile is stored locally; if storing throws, the exception
                // is ignored and the applied profile stays on screen.
                if (activity.profileType.equals("myProfile")) {
                    try {
                        ProfileActivity.storeProfile(activity, profile);
                    } catch (Exception e) {
                    }
                }
            }
            // In modes other than "0" and "3", success only dismisses the overlay. In mode "3",
            // any reply other than "1" is appended to the save-failed text; for example, reply "2"
            // shows that text followed by 2.
            if (mode.equals("3")) {
                String noticeTxt = (String) paramObject;
                if (noticeTxt.equals(String.valueOf(1))) {
                    ToastUtils.showToast2(activity, R.string.prof_saveSucc);
                    ProfileActivity.updateAccount(activity);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.prof_saveFail) + noticeTxt);
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable paramError) {
        super.onFailure(paramError);
        dialog.dismiss();
        // A failed or cancelled load finishes the activity; a failed or cancelled save shows a
        // toast and keeps the screen open.
        if (mode.equals("0")) {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.loadingFail));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.prof_saveFail));
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        dialog.dismiss();
        if (mode.equals("0")) {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.loadingFail));
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.prof_saveFail));
        }
    }
}
