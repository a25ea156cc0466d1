package parsec.appexpert;

import parsec.appexpert.utils.AppUtils2;

/**
 * The page's icopy.copyTo, on the UI thread: puts the text on the clipboard.
 */
final class CopyTextRunnable implements Runnable {
	final MFWebActionView$CopyInterface holder;
	final String text;

	CopyTextRunnable(MFWebActionView$CopyInterface copyInterface, String copyText) {
		super();
		holder = copyInterface;
		text = copyText;
	}

	public final void run() {
		AppUtils2.copyToClipboard(holder.owner.context, text);
		MFWebActionView.showCopied(holder.owner);
	}
}
