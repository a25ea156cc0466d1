/*
 * Callback that TortavioLogin.startLogin passes to the SDK object: its no-argument method reports
 * 1 and its error method reports -1, ignoring the message text.
 */
package parsec.appexpert.login;

final class TortavioAuthCallback implements com.tortavio.a.c {
	final TortavioLogin owner;

	TortavioAuthCallback(TortavioLogin paramTortavioLogin) {
		this.owner = paramTortavioLogin;
	}

	@Override
	public final void a() {
		this.owner.sendResult(1);
		
	}

	@Override
	public final void b(String error) {
		this.owner.sendResult(-1);
	}
}
