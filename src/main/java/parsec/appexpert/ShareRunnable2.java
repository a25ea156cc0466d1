/*
 * Runnable that closes the share interface's host WebActionView through WebActionView.close when
 * run.
 */
package parsec.appexpert;

final class ShareRunnable2 implements Runnable {
	final WebActionView$ShareInterface shareInterface;

	ShareRunnable2(WebActionView$ShareInterface shareinterface) {
		super();
		shareInterface = shareinterface;
	}

	public final void run() {
		WebActionView.close(shareInterface.host);
	}
}
