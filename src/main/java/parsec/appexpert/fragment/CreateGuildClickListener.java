/*
 * Handles a tap on the create-guild control of an AppGuildFragment. It logs an analytics event,
 * then either asks the user to log in or opens GuildAddActivity for the fragment's app.
 */
package parsec.appexpert.fragment;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.GuildAddActivity;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class CreateGuildClickListener implements View.OnClickListener {

    final AppGuildFragment fragment;

    CreateGuildClickListener(final AppGuildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        AnalyticsUtils.onEvent(this.fragment.activity,
                "GameGroup_AppGuildFragment_Click_Create_guild");
        if (!AccountStorage.isLoggedIn()) {
            ActivityLauncher.promptLogin(this.fragment.activity);
        } else {
            // The fragment's app is passed as EXTRA_APP, so the new guild screen knows which app
            // it is for.
            Intent intent = new Intent(this.fragment.activity,
                    GuildAddActivity.class);
            intent.putExtra("EXTRA_APP", this.fragment.app);
            // Started through the fragment rather than the activity, so the fragment's
            // onActivityResult gets request code 203.
            this.fragment.startActivityForResult(intent, 203);
        }
    }

}
