/*
 * Search-button listener. An empty input sends a hint and calls l() on the refresh list. Otherwise
 * it switches to result mode, saves the keyword to history, clears the results and starts a
 * pull-from-start refresh. It then posts a call to n() 100 ms later.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

/**
 * 搜索按钮事件监听器
 */
final class GameSearchClickListener implements View.OnClickListener {

	final GameSearchActivity activity;
	
	GameSearchClickListener(GameSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(activity, "GameSearch_Click_header_search");

		activity.keyword = activity.searchInput.getText().toString();
		// TextUtils.isEmpty treats an empty input as empty, so no search starts with an empty
		// keyword.
		if (TextUtils.isEmpty(activity.keyword)) {
			activity.sendStringResource(R.string.game_add_name_empty);
			activity.pullRefreshList.l();
		} else {
			activity.hasSearched = false;
			GameSearchActivity.changeMode(activity, SearchType.Result);
			GameSearchActivity.saveHistory(activity, activity.keyword);
			// Appending is restarted before the results are cleared and the adapter notified, so
			// the new search starts from an empty list.
			activity.adapter.restartAppending();
			activity.results.clear();
			activity.adapter.notifyDataSetChanged();
			activity.pullRefreshList
					.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
			Handler h = new Handler();
			h.postDelayed(new GameSearchDelayRunnable(this), 100);
		}
	}
}
