/*
 * Runnable that calls n() on the search activity's refresh list.
 */
package parsec.appexpert.activity;

/**
 * 停止刷新
 */
final class GameSearchStopRunnable implements Runnable {

	final GameSearchActivity activity;
	
	GameSearchStopRunnable(GameSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.pullRefreshList.n();
	}
}
