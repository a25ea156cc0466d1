/*
 * Runnable that GameGroupContentObserver runs on the UI thread. It calls a() on the activity's tab
 * indicator only when the indicator has been set.
 */
package parsec.appexpert.activity;

/**
 * 刷新运行
 */
final class GameGroupRefreshRunnable implements Runnable {

	final GameGroupContentObserver observer;
	
	GameGroupRefreshRunnable(GameGroupContentObserver observer){
		this.observer = observer;
	}
	
	@Override
	public final void run() {
		if (observer.activity.tabIndicator != null) {
			observer.activity.tabIndicator.a();
		}
	}
	
}
