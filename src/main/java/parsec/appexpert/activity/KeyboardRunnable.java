/*
 * Runnable that toggles the login activity's soft keyboard through AppUtils2 each time it runs.
 */
package parsec.appexpert.activity;

import parsec.appexpert.utils.AppUtils2;

final class KeyboardRunnable implements Runnable {
	final LoginActivity activity;
	
	KeyboardRunnable(LoginActivity activity){
		this.activity=activity;
	}
    @Override
    public final void run() {
        AppUtils2.toggleSoftInput(this.activity);
    }
}
