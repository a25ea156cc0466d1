/*
 * Task listener for the hot-search result. Non-empty JSON is cached, parsed into shelves and shown
 * as tags. A null or empty result changes nothing.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;

import java.util.List;

import parsec.appexpert.model.Shelf;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;

/**
 * 加载搜索热词的事件
 */
final class GameSearchResultCallback extends TaskListener {

	final GameSearchActivity activity;
	
	GameSearchResultCallback(GameSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Object result) {
		String json = (String) result;
		if (!TextUtils.isEmpty(json)) {
			AppUtils.saveHotSearch(json);
			List<Shelf> shelves = Shelf.parseList(json);
			GameSearchActivity.showTags(activity, shelves);
		}
	}
}
