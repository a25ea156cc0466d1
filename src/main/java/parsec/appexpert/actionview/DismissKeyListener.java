package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class DismissKeyListener implements View.OnKeyListener {
	
	final ChatActionView innerHost;
	
	DismissKeyListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back key down runs dismiss, yet false is returned, so the key still propagates to
		// other handlers.
		if ((event.getAction() == KeyEvent.ACTION_DOWN 
				&& keyCode == KeyEvent.KEYCODE_BACK)) {
            ChatActionView.dismiss(innerHost);
        }
        return false;	
	}
}
