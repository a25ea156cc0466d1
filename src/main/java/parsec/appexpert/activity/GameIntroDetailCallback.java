package parsec.appexpert.activity;

import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;

/**
 * 拉取游戏详情的任务
 */
final class GameIntroDetailCallback extends TaskListener {
	
	final GameIntroActivity activity;
	
	GameIntroDetailCallback(GameIntroActivity activity){
		this.activity = activity;
		
	}

	@Override
	public final void onSuccess(Object result) {
		String json = (String) result;

		// The detail is saved and reloaded. appDetail can end up null, and bindData and
		// ensureHandler run anyway, in that order.
		AppUtils.saveAppDetail(activity.app, json);
		activity.appDetail = AppUtils.loadAppDetail(activity.app);
		activity.bindData();
		activity.ensureHandler();

	}

}
