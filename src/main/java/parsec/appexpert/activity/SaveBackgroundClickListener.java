/*
 * Starts a photo capture for the profile's custom background by setting pickTarget 2, which
 * PictureUploadTask checks when the upload returns.
 */
package parsec.appexpert.activity;

import android.view.View;

final class SaveBackgroundClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    private SaveBackgroundClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    SaveBackgroundClickListener(ProfileActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.pickTarget = 2;
        activity.takeCameraPhoto();
    }
}
