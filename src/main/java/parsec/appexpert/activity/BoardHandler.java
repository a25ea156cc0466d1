/*
 * Handler that forwards each received message, after the base Handler's own handling, to the
 * owning BaseActivity's dispatchMessage.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

/**
 * @description 事件处理
 */
final class BoardHandler extends Handler {

	final BaseActivity activity;
	
	BoardHandler(BaseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dispatchMessage(msg);

	}
}
