/*
 * Click listener for the intro header's download button. It logs its analytics event, then calls
 * GameIntroActivity.download for the held activity.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

/**
 * 下载按钮事件
 */
final class GameIntroDownClickListener implements View.OnClickListener {

	final GameIntroActivity activity;
	
	GameIntroDownClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GameIntro_Click_header_butn_down");

		GameIntroActivity.download(activity);

	}

}
