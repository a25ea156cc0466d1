/*
 * Header edit button on the guild card. It logs an analytics event, then opens GuildAddActivity
 * with the card's current guild passed as EXTRA_GUILD. The activity is started for a result, so
 * the card receives the answer under request code 203.
 */
package parsec.appexpert.activity;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.utils.AnalyticsUtils;

final class GuildCardEditClickListener implements View.OnClickListener {
   final  GuildCardActivity activity;

   GuildCardEditClickListener(GuildCardActivity act) {
      this.activity = act;
   }

   @Override
   public void onClick(View v) {
	   AnalyticsUtils.onEvent(activity, "GuildCard_Click_header_edit");
      ChatRoom room = this.activity.guild;
      Intent intent = new Intent(activity, GuildAddActivity.class);
      intent.putExtra("EXTRA_GUILD", room);
      activity.startActivityForResult(intent, 203);
   }
}
