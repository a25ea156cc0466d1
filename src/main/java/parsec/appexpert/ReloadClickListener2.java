/*
 * Reloads the current page of the WebActionView's web view on every click.
 */
package parsec.appexpert;

import android.view.View;

final class ReloadClickListener2 implements View.OnClickListener {
	final WebActionView actionView;

	ReloadClickListener2(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		actionView.webView.reload();
	}
}
