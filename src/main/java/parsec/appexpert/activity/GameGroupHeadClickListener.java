/*
 * Click listener that logs the header-center analytics event, then shows the GameGroupActivity
 * config dialog.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.utils.AnalyticsUtils;

/**
 * 点击标题刷新
 */
final class GameGroupHeadClickListener implements View.OnClickListener {

	final GameGroupActivity activity;
	
	GameGroupHeadClickListener(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GameGroup_Click_head_center");

		GameGroupActivity.showConfigDialog(activity);
	}

}
