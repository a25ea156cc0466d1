/*
 * Click handler for one guild search result. It logs an analytics event, sends users who are not
 * logged in to the login prompt, opens the chat for a guild already joined, and otherwise shows
 * the join dialog.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildItemClickListener implements View.OnClickListener {
	final GuildSearchAdapter adapter;
    final ChatRoom guild;
    
    GuildItemClickListener(GuildSearchAdapter adapter,ChatRoom guild){
    	this.adapter=adapter;
    	this.guild = guild;
    }
    @Override
    public final void onClick(View view) {
        AnalyticsUtils.onEvent(this.adapter.activity, "GuildSearch_Click_item_guild");
        if (!AccountStorage.isLoggedIn()) {
            ActivityLauncher.promptLogin(this.adapter.activity);
            return;
        }
        // already a member: open the chat directly
        if (1 == this.guild.isJoin) {
            // The guild travels under the EXTRA_OBJECT key, the same key JoinGuildTask uses. The
            // static chatSession is reset before the chat starts, just as JoinGuildTask does after
            // a successful join.
            Intent intent = new Intent(this.adapter.activity, ChatActivity.class);
            intent.putExtra("EXTRA_OBJECT", this.guild);
            ChatActivity.chatSession = null;
            this.adapter.activity.startActivity(intent);
            return;
        }
        GuildSearchActivity.showJoinDialog(this.adapter.activity, this.adapter.activity, this.guild);
    }
}
