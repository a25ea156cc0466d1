/*
 * Runnable that closes the login interface's host WebActionView through WebActionView.close when
 * run.
 */
package parsec.appexpert;

final class LoginRunnable implements Runnable {
	final WebActionView$LoginInterface loginInterface;

	LoginRunnable(WebActionView$LoginInterface logininterface) {
		super();
		loginInterface = logininterface;
	}

	public final void run() {
		WebActionView.close(loginInterface.host);
	}
}
