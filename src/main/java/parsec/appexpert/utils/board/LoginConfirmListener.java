/*
 * Confirm-button handler for the login prompt built by AwardClickListener2. It opens the login
 * selection screen through ActivityLauncher, using the fragment context reached through that
 * listener's adapter.
 */
package parsec.appexpert.utils.board;

import android.view.View;
import android.view.View.OnClickListener;

import parsec.appexpert.utils.ActivityLauncher;

final class LoginConfirmListener implements OnClickListener {
	final AwardClickListener2 listener;
	LoginConfirmListener(final AwardClickListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		ActivityLauncher.openSelectLogin(listener.adapter.owner.context, false);			
	}
}
