package parsec.appexpert.activity;

import android.database.ContentObserver;

/**
 * 数据变化时刷新指示器
 */
final class GameGroupContentObserver extends ContentObserver {

	final GameGroupActivity activity;
	
	public GameGroupContentObserver(GameGroupActivity activity){
		// Change notifications are delivered through the activity's handler, so it must
		// exist before this is constructed.
		super(activity.handler);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		try {
			// The indicator update is posted to the UI thread. A failure is only logged.
			activity.runOnUiThread(new GameGroupRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
