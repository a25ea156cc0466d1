/*
 * Starts an avatar change from the profile screen. It logs one of two analytics events, chosen by
 * whether type is 1, then marks the pick as an avatar and starts a photo capture.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class AvatarChangeClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    private int type;

    public AvatarChangeClickListener(ProfileActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 1) {
            AnalyticsUtils.onEvent(activity, "Profile_Click_avatar");
        } else {
            AnalyticsUtils.onEvent(activity, "Profile_Click_modify_avatar");
        }
        // pickTarget 1 makes PictureUploadTask pass the uploaded URL to setAvatar.
        activity.pickTarget = 1;
        activity.takeCameraPhoto();
    }
}
