package parsec.appexpert;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginHandler extends Handler {
	final WebActionView$LoginInterface loginInterface;

	LoginHandler(WebActionView$LoginInterface logininterface) {
		// Made on the page bridge's thread, it runs on the main thread.
		super(Looper.getMainLooper());
		loginInterface = logininterface;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Only what == 1 acts; null or other messages are ignored. The global main handler is
		// cleared first.
		if (message != null && message.what == 1) {
			GlobalApplication.clearMainHandler();
			WebActionView.reloadWithToken(loginInterface.host);
		}
	}
}
