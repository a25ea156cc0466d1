/*
 * Click handler for the header back button that logs an analytics event and then finishes the
 * player recommendation activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

final class PlayerRecommendBackListener implements android.view.View.OnClickListener {
  final PlayerRecommendActivity activity;
  
  PlayerRecommendBackListener(PlayerRecommendActivity playerrecommendactivity) {
    super();
    activity = playerrecommendactivity;
  }

  public final void onClick(View view) {
    AnalyticsUtils.onEvent(activity, "PlayerRecommend_Click_header_back");
    activity.finish();
  }
}
