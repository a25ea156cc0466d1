/*
 * Routes each click on its view to the host chat view's joinRoom, with no checks of its own.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	final ChatActionView innerHost;

	ActionClickListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final void onClick(View v) {
		innerHost.joinRoom();
	}
}
