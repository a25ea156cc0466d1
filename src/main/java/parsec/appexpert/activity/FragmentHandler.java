/*
 * Handler that passes each received message, after the base Handler's own handling, on to the
 * owning BaseFragmentActivity's dispatchMessage.
 */
package parsec.appexpert.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理消息
 */
final class FragmentHandler extends Handler {

	final BaseFragmentActivity activity;
	
	FragmentHandler(BaseFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dispatchMessage(msg);
	}
}
