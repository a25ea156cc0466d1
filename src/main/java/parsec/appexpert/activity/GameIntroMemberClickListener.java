/*
 * Click listener that logs the all-members analytics event. It then opens the member list for the
 * activity's app, passing 0 and a null final argument.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * 进入成员列表的按钮事件
 */
final class GameIntroMemberClickListener implements View.OnClickListener {

	final GameIntroActivity activity;
	
	GameIntroMemberClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GameIntro_Click_header_butn_all_member");

		ActivityLauncher.openMembers(activity, 0,
				activity.app, null);

	}

}
