/*
 * Broadcast receiver that moves the game group to the page matching the intent's "type" extra.
 */
package parsec.appexpert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.utils.AppUtils;

/**
 * 跳转到指定的分组
 */
final class GameGroupSwitchReceiver extends BroadcastReceiver {

	final GameGroupActivity activity;
	
	GameGroupSwitchReceiver(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		AppUtils.logDebugMessage("GAME_GROUP_SWITCH", "GAME_GROUP_SWITCH");
		// A missing "type" extra defaults to 10.
		int type = intent.getIntExtra("type", 10);
		int index = GameGroupActivity.findPageIndex(activity, type);
		// An index of -1 is skipped, so the current page stays selected.
		if (index != -1) {
			activity.tabIndicator.a(index);
		}
	}

}
