/*
 * Routes a tap on one of the profile's add buttons by its action string. "game" opens game search
 * for a result under request code 206, "background" starts a photo capture for the background, and
 * any other action is ignored.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class AddItemClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final String action;

    AddItemClickListener(ProfileActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action.equals("game")) {
            AnalyticsUtils.onEvent(activity, "Profile_Click_add_game");
            final Intent intent = new Intent(activity, GameSearchActivity.class);
            activity.startActivityForResult(intent, 206);
        } else if (action.equals("background")) {
            AnalyticsUtils.onEvent(activity, "Profile_Click_add_custom_background");
            // pickTarget 2 makes PictureUploadTask apply the uploaded image as the custom
            // background.
            activity.pickTarget = 2;
            activity.takeCameraPhoto();
        }
    }
}
