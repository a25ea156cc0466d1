/*
 * Click handler for a recommended-player row: it logs an analytics event and, when the avatar view
 * has a tag, opens that tag's profile with the "otherProfile" type.
 */
package parsec.appexpert.activity;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class PlayerItemClickListener implements android.view.View.OnClickListener {
  final PlayerAdapter adapter;
  final ImageView avatar;
  
  PlayerItemClickListener(PlayerAdapter playeradapter, ImageView imageview) {
    super();
    adapter = playeradapter;
    avatar = imageview;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(adapter.activity, "PlayerRecommend_Click_item_friend");
    // The tag holds the accountId that PlayerAdapter set. Rows without one only log the event.
    if(avatar.getTag() != null) {
      String s = avatar.getTag().toString();
      ActivityLauncher.openProfile(adapter.context, s, "otherProfile");
    }
  }
}
