package parsec.appexpert.activity;

import parsec.appexpert.R;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.dialog.ImageSourceCallback;
import parsec.appexpert.utils.AppPrefs;

/**
 * 开关通知按钮
 */
final class GameGroupSwitchListener implements ImageSourceCallback {

	final GameGroupActivity activity;
	
	GameGroupSwitchListener(GameGroupActivity activity){
		this.activity = activity;
	}
	
	/**
	 * GameGroupConfirmClickListener reads this after the dialog closes, so it must be set before
	 * the dialog is shown.
	 */
	boolean isChecked;

	@Override
	public final void onSourceSelected(int source) {
		// Source 0 opens the game intro. Source 1 turns push on at once if it is off, but asks for
		// confirmation before turning it off. Other sources are ignored.
		if (source == 0) {
			GameGroupActivity.openAppDetail(activity);
		} else if (source == 1) {
			isChecked = false;
			if (AppPrefs.isAppToggle(activity.app.appId)) {
				isChecked = false;
			} else {
				isChecked = true;
			}
			if (isChecked) {
				GameGroupActivity.updatePushSetting(activity, isChecked);
			} else {
				CustomDialog dialog = new CustomDialog(activity);
				dialog.setMessageRes(R.string.guild_push_close);
				dialog.setConfirmRes(R.string.ok, new GameGroupConfirmClickListener(this));
				dialog.setCancelRes(R.string.cancel, null);
				dialog.show();

			}
		}

	}

}
