package parsec.appexpert;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the second browser's web view: one page back while there is history and no error
 * page is shown, otherwise the window closes. Only the back key's down event is consumed.
 */
final class BackKeyHandler implements View.OnKeyListener {
	final MFWebActionView owner;

	BackKeyHandler(MFWebActionView view) {
		super();
		owner = view;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!owner.hasPreviousPage() && owner.webView.canGoBack() && !owner.loaded)
				owner.webView.goBack();
			else
				owner.closeToParent();
			return true;
		}
		return false;
	}
}
