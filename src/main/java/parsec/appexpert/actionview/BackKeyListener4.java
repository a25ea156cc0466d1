package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener4 implements View.OnKeyListener {
	BackKeyListener4(ChatActionView cv) {
		innerHost = cv;
	}

	final ChatActionView innerHost;

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back key down runs dismiss, but returning false leaves the event unconsumed for
		// other handlers.
		if ((event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK)) {
			ChatActionView.dismiss(innerHost);
		}
		return false;
	}
}
