package parsec.appexpert;

import android.view.View;

/**
 * Reload button of the second browser.
 */
final class ReloadClickListener implements View.OnClickListener {
	final MFWebActionView owner;

	ReloadClickListener(MFWebActionView view) {
		super();
		owner = view;
	}

	public final void onClick(View view) {
		owner.webView.reload();
	}
}
