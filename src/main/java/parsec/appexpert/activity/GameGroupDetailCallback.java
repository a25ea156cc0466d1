/*
 * Listener for a game-detail task started from GameGroupActivity. On start it sends a loading
 * string, and when the task ends it stops the music player. On success it caches the JSON and
 * opens the game intro. On failure it sends an error text, falling back to a fixed string.
 */
package parsec.appexpert.activity;

import parsec.appexpert.R;
import parsec.appexpert.model.AppDetail;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;

/**
 * 拉取游戏详情的任务
 */
final class GameGroupDetailCallback extends TaskListener {

	final GameGroupActivity activity;
	
	GameGroupDetailCallback(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		activity.sendResourceTask(R.string.get_game_detail);
	}

	@Override
	public final void onSuccess(Object result) {
		activity.stopMusicPlayer();
		String json = (String) result;

		AppUtils.saveAppDetail(activity.app, json);
		// The detail is read back from what was just saved. If that read yields null, nothing
		// opens and appDetail keeps its old value.
		AppDetail detail = AppUtils.loadAppDetail(activity.app);
		if (detail != null) {
			activity.appDetail = detail;
			ActivityLauncher.openGameIntro(activity, activity.app, activity.appDetail, false, true);
		}
	}

	@Override
	public final void onFailure(Throwable error) {
		activity.stopMusicPlayer();
		String errorInfo = AppUtils2.getErrorMessage(activity, error,
				R.string.get_game_detail_failed);
		activity.sendString(errorInfo);

	}
}
