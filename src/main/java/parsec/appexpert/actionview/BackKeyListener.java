package parsec.appexpert.actionview;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final ActionViewController owner;

    BackKeyListener(ActionViewController actionViewController) {
        owner = actionViewController;
    }

    @Override
    public final boolean onKey(View v, int keyCode,
			KeyEvent event) {

		// Acts only on Back key-down, so one press calls closeAndReturn once; returning false never
		// consumes the event.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.closeAndReturn();
			}
			break;

		}

		return false;
	}
}
