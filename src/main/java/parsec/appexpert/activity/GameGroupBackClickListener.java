/*
 * Click listener that finishes the GameGroupActivity it holds on any click.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 点击返回按钮
 */
final class GameGroupBackClickListener implements View.OnClickListener {

	final GameGroupActivity activity;
	
	GameGroupBackClickListener(GameGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
