/*
 * Click listener that switches the search activity to history mode.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 搜索历史按钮处理事件
 */
final class GameSearchHistoryClickListener implements View.OnClickListener {

	final GameSearchActivity activity;
	
	GameSearchHistoryClickListener(GameSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GameSearchActivity.changeMode(activity, SearchType.History);
	}

}
