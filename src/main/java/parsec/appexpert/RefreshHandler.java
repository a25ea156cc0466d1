package parsec.appexpert;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the login result for a panel action that needs an account (the daily sign): once the
 * user is logged in (what == 1) the action runs again.
 */
final class RefreshHandler extends Handler {
	final ActionDispatcher dispatcher;

	RefreshHandler(ActionDispatcher dispatcher) {
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message != null && message.what == 1) {
			GlobalApplication.clearMainHandler();
			dispatcher.execute();
		}
	}
}
