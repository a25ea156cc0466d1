/*
 * Runnable posted by a history-item click that calls n() on the search activity's refresh list.
 */
package parsec.appexpert.activity;

/**
 * 点击搜索历史运行
 */
final class GameSearchItemRunnable implements Runnable {

	final GameSearchHistoryItemClickListener listener;

	GameSearchItemRunnable(GameSearchHistoryItemClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.activity.pullRefreshList.n();
	}
}
