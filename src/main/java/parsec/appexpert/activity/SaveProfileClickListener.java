/*
 * Saves the edited profile from its confirm button. After logging an analytics event, it calls
 * ProfileActivity.submitChanges when an account is logged in, or prompts for login otherwise, so
 * nothing is submitted while logged out.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class SaveProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    SaveProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        AnalyticsUtils.onEvent(activity, "Profile_Click_ok_save");
        if (AccountStorage.isLoggedIn()) {
            ProfileActivity.submitChanges(activity);
        } else {
            ActivityLauncher.promptLogin((Context) activity);
        }
    }
}
