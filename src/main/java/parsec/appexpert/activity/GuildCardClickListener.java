/*
 * Opens the guild card screen for the ChatRoom given at construction when its view is tapped. A
 * debug line is written under the activity's log tag first.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;

final class GuildCardClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    /**
     * Kept per listener, so each card opens its own room.
     */
    final ChatRoom guildCard;

    GuildCardClickListener(ProfileActivity activity, ChatRoom guildCard) {
        this.activity = activity;
        this.guildCard = guildCard;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.logDebugMessage(activity.logTag, "showGuildCardActivity");
        ActivityLauncher.openGuildCard(activity, guildCard);
    }
}
