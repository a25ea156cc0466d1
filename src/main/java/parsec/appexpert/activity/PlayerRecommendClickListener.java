/*
 * Opens the player recommendation screen from the find-friend page, but only for a logged-in user;
 * anyone else gets the login prompt instead. The analytics event is recorded in both cases,
 * because it comes before the login check.
 */
package parsec.appexpert.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

final class PlayerRecommendClickListener implements View.OnClickListener {
	final FindFriendActivity activity;

	PlayerRecommendClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsUtils.onEvent(this.activity,
				"FindFriend_Click_butn_player_recommend");
		if (!AccountStorage.isLoggedIn()) {
			ActivityLauncher.promptLogin((Context) this.activity);
		} else{
			Intent intent =new Intent(this.activity, PlayerRecommendActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
