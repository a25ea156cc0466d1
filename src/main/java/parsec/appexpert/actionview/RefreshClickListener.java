/*
 * Each click scrolls the host chat view's message list to the bottom; nothing else is refreshed.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final ChatActionView innerHost;
	
	RefreshClickListener(ChatActionView cv){
		innerHost = cv;
	}
	
	@Override
	public final void onClick(View v){
		innerHost.scrollListToBottom();
	}
}
