/*
 * Key listener on the login screen that hides the soft keyboard when the enter key code arrives.
 */
package parsec.appexpert.activity;

import android.view.KeyEvent;
import android.view.View;

import parsec.appexpert.utils.AppUtils2;

final class EnterKeyListener implements View.OnKeyListener {
	final LoginActivity activity;
	
	EnterKeyListener(LoginActivity activity){
		this.activity=activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		// 66 is the enter key
		if (keyCode == 66) {
			AppUtils2.hideSoftInput(this.activity);
		}
		// Returning false leaves the key unconsumed, so the view still handles enter. This runs
		// for both the down and the up event of the key.
		return false;
	}
}
