/*
 * Runnable that copies its text to the clipboard through the host view's context and then shows
 * the host's copied notice.
 */
package parsec.appexpert;

import parsec.appexpert.utils.AppUtils2;

final class CopyRunnable implements Runnable {
	final WebActionView$CopyInterface holder;
	final String text;

	CopyRunnable(WebActionView$CopyInterface copyinterface, String copyText) {
		super();
		holder = copyinterface;
		text = copyText;
	}

	public final void run() {
		AppUtils2.copyToClipboard(holder.host.context, text);
		WebActionView.showCopied(holder.host);
	}
}
