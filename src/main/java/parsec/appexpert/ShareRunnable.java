package parsec.appexpert;

/**
 * After the page shared to WeChat, the second browser closes.
 */
final class ShareRunnable implements Runnable {
	final MFWebActionView$ShareInterface shareInterface;

	ShareRunnable(MFWebActionView$ShareInterface shareinterface) {
		super();
		shareInterface = shareinterface;
	}

	public final void run() {
		MFWebActionView.closeWindow(shareInterface.owner);
	}
}
