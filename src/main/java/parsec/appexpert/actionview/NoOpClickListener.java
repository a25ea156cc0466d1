/*
 * Once set on a view, it takes clicks without any effect; onClick never reads the stored host.
 */
package parsec.appexpert.actionview;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class NoOpClickListener implements View.OnClickListener {

	final ChatActionView innerHost;
	
	NoOpClickListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final void onClick(View v) {
		
	}
}
