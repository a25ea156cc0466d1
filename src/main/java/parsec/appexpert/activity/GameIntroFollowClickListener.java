/*
 * Follow-button listener. If push for this app is already on, it shows a confirmation dialog whose
 * OK turns push off. Otherwise it turns push on at once, with no dialog.
 */
package parsec.appexpert.activity;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.utils.AppPrefs;

/**
 * 关注游戏的按钮事件
 */
final class GameIntroFollowClickListener implements View.OnClickListener {

	final GameIntroActivity activity;
	
	GameIntroFollowClickListener(GameIntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppPrefs.isAppToggle(activity.app.appId)) {
			CustomDialog dialog = new CustomDialog(activity);
			dialog.setMessageRes(R.string.guild_push_close);
			dialog.setConfirmRes(R.string.ok, new GameIntroFollowConfirmListener(this));
			dialog.setCancelRes(R.string.cancel, null);
			dialog.show();

		} else {
			GameIntroActivity.setPushEnabled(activity, true);
		}
	}
}
