/*
 * Builds the chat's rich-input grid for a ChatActionView: doInBackground fills host.items with the
 * emotion and gallery entries, and onPostExecute puts a RichItemAdapter over them on the R.id.rich
 * grid, clears the host's task reference, marks rich input as loaded and shows it.
 */
package parsec.appexpert.actionview;

import android.os.AsyncTask;
import android.widget.GridView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.chat.IndexedText;
import parsec.appexpert.utils.AppUtils2;

final class RichDataTask extends AsyncTask {

	final ChatActionView host;

	private RichDataTask(ChatActionView chatActionView) {
		host = chatActionView;
	}

	/**
	 * The byte argument is ignored; it only selects this overload.
	 */
	RichDataTask(ChatActionView chatActionView, byte ignored) {
		this(chatActionView);
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		AppUtils2.logDebug(ChatActionView.TAG2,
				"setupRichTask RichTask doInBackground()");
		host.items = new ArrayList();
		host.items.add(new IndexedText(R.drawable.chat_rich_emotion,
				host.context.getString(R.string.chat_rich_face)));
		host.items.add(new IndexedText(R.drawable.chat_rich_photo,
				host.context.getString(R.string.chat_rich_gallery)));

		// onPostExecute reads host.items rather than its argument; AsyncTask makes writes in
		// doInBackground visible there.
		return host.items;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		AppUtils2.logDebug(ChatActionView.TAG2,
				"setupRichTask RichTask onPostExecute");
		host.gridView = (GridView) host.rootView.findViewById(R.id.rich);
		host.chatAdapter = new RichItemAdapter(host, host.context,
				host.items);

		host.gridView.setAdapter(host.chatAdapter);
		ChatActionView.clearRichTask(host);
		ChatActionView.markRichLoaded(host);
		host.showRich();
	}

	@Override
	protected final void onPreExecute() {
		AppUtils2.logDebug(ChatActionView.TAG2,
				"setupRichTask RichTask onPreExecute()");
	}
}
