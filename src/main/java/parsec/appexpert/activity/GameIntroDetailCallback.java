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

		// The detail is saved and reloaded. A reload that fails keeps the previous detail, so
		// like() never reads a null one; bindData and setUpShare run anyway, in that order.
		AppUtils.saveAppDetail(activity.app, json);
		parsec.appexpert.model.AppDetail detail = AppUtils.loadAppDetail(activity.app);
		if (detail != null)
			activity.appDetail = detail;
		activity.bindData();
		activity.setUpShare();

	}

}
