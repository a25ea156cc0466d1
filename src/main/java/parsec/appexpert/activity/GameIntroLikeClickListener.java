/*
 * Click listener for the like button. It logs the analytics event first, then calls
 * GameIntroActivity.like for the held activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

/**
 * 喜欢按钮事件
 */
final class GameIntroLikeClickListener implements View.OnClickListener {

	final GameIntroActivity activity;
	
	GameIntroLikeClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GameIntro_Click_header_butn_like");
		GameIntroActivity.like(activity);
	}

}
