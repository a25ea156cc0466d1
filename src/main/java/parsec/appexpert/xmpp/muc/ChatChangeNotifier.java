/*
 * Runnable that, when run, logs and then tells the content resolver of the provider's context that
 * data under ChatProvider.CONTENT_URI changed, so observers registered on that URI can requery.
 */
package parsec.appexpert.xmpp.muc;

import android.content.Context;
import android.util.Log;

/**
 * prompter for contents provider
 * 
 */
final class ChatChangeNotifier implements Runnable {
	final ChatProvider provider;

	ChatChangeNotifier(final ChatProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void run() {

		Log.d(ChatProvider.TAG, "notifying change");

		final Context context = provider.getContext();
		context.getContentResolver().notifyChange(ChatProvider.CONTENT_URI,
				null);

	}

}
