/*
 * Records an analytics event when the profile nickname is tapped; the tap does nothing else.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class NicknameClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    NicknameClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        AnalyticsUtils.onEvent(activity, "Profile_Click_nickname");
    }
}
