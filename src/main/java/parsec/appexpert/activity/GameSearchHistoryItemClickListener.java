/*
 * Listener for one history entry, holding that entry's keyword. A click repeats the search-button
 * flow with the stored keyword and also writes it into the input. Unlike the button, it does not
 * restart adapter appending.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.view.View;

/**
 * 搜索历史项目点击事件处理
 */
final class GameSearchHistoryItemClickListener implements View.OnClickListener {

	final GameSearchActivity activity;
	final String keyword;
	
	GameSearchHistoryItemClickListener(GameSearchActivity activity, String keyword){
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public final void onClick(View v) {
		activity.keyword = keyword;
		activity.hasSearched = false;
		GameSearchActivity.changeMode(activity, SearchType.Result);
		GameSearchActivity.saveHistory(activity, activity.keyword);
		activity.results.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pullRefreshList
				.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);
		activity.searchInput.setText(activity.keyword);
		Handler h = new Handler();
		// The call to n() runs 100 ms later through a new Handler on the current thread's looper.
		h.postDelayed(new GameSearchItemRunnable(this), 100);
	}
	
}
