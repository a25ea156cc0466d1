/*
 * Passes every message it receives on to the ActionView's dispatchMessage, on this handler's
 * looper thread.
 */
package parsec.appexpert.actionview;

import android.os.Handler;
import android.os.Message;

final class MessageForwardHandler
extends Handler
{
	final ActionView aggregated;
	
	MessageForwardHandler(ActionView cv) {
		aggregated = cv;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        aggregated.dispatchMessage(msg);
    }
}
