package parsec.appexpert;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the second browser's hidden edit field: one page back while there is history and no
 * error page is shown, otherwise the window closes. The event is never consumed.
 */
final class BackKeyListener implements View.OnKeyListener {
	final MFWebActionView owner;

	BackKeyListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!owner.hasPreviousPage() && owner.webView.canGoBack() && !owner.loaded)
				owner.webView.goBack();
			else
				owner.closeToParent();
		}
		return false;
	}
}
