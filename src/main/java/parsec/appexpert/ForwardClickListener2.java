/*
 * Steps the WebActionView's web view forward one page in its history on each click.
 */
package parsec.appexpert;

import android.view.View;

final class ForwardClickListener2 implements View.OnClickListener {
	final WebActionView actionView;

	ForwardClickListener2(WebActionView webactionview) {
		super();
		actionView = webactionview;
	}

	public final void onClick(View view) {
		actionView.webView.goForward();
	}
}
