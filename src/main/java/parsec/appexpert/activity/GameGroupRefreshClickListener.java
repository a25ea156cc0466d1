/*
 * Click listener that opens the GameGroupActivity config dialog. Unlike the header listener, it
 * logs no analytics event.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 点击刷新按钮
 */
final class GameGroupRefreshClickListener implements View.OnClickListener {

	final GameGroupActivity activity;
	
	GameGroupRefreshClickListener(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GameGroupActivity.showConfigDialog(activity);
	}
}
