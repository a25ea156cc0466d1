/*
 * Runnable that calls n() on the search activity's refresh list. The search-button listener posts
 * it 100 ms after starting a search.
 */
package parsec.appexpert.activity;

/**
 * 延时执行
 */
final class GameSearchDelayRunnable implements Runnable {

	final GameSearchClickListener listener;
	
	GameSearchDelayRunnable(GameSearchClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.activity.pullRefreshList.n();
	}

}
