/*
 * Confirm-button listener that applies the push setting held by its GameGroupSwitchListener.
 * isChecked is read at click time, not when the listener is built.
 */
package parsec.appexpert.activity;

import android.view.View;

/**
 * 确定的事件
 */
final class GameGroupConfirmClickListener implements View.OnClickListener {

	final GameGroupSwitchListener listener;
	
	GameGroupConfirmClickListener(GameGroupSwitchListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		GameGroupActivity.updatePushSetting(listener.activity, listener.isChecked);
	}
}
