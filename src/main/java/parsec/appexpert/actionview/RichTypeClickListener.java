/*
 * Handles a tap on one rich-input entry, choosing the action by the entry's index, which holds a
 * drawable resource id such as R.drawable.chat_rich_photo. Every branch that matches logs an
 * analytics event; the font branch does nothing more, and emotion toggles the emoji panel without
 * the checkCanSend test that picture and screen use. Unknown indexes are ignored.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.chat.IndexedText;
import parsec.appexpert.utils.AnalyticsUtils;

final class RichTypeClickListener implements View.OnClickListener {
    final RichItemAdapter adapter;
    final IndexedText item;

    RichTypeClickListener(RichItemAdapter richItemAdapter, IndexedText indexedtext) {
        adapter = richItemAdapter;
        item = indexedtext;
    }

    @Override
    public final void onClick(View v) {
		// index is the drawable id given to IndexedText, as RichDataTask builds them.
		switch (item.index) {
		case R.drawable.butn_font:
			AnalyticsUtils.onEvent(adapter.owner.context,
					"Chat_View_Click_Rich_Font");

			break;

		case R.drawable.chat_rich_photo:
			AnalyticsUtils.onEvent(adapter.owner.context,
					"Chat_View_Click_Rich_Picture");
			// Picture and screen both scroll the list to the bottom first, then act only when
			// checkCanSend returns true.
			adapter.owner.scrollListToBottom();
			if (ChatActionView.checkCanSend(adapter.owner)) {
				ChatActionView.pickImage(adapter.owner);
			}
			break;
		case R.drawable.chat_rich_screen:
			AnalyticsUtils.onEvent(adapter.owner.context,
					"Chat_View_Click_Rich_Screen");
			adapter.owner.scrollListToBottom();
			if (ChatActionView.checkCanSend(adapter.owner)) {
				ChatActionView.shareScreenshot(adapter.owner);
			}
			break;
		case R.drawable.chat_rich_emotion:
			AnalyticsUtils.onEvent(adapter.owner.context,
					"Chat_View_Click_Rich_Emoji");
			ChatActionView.toggleEmojiPanel(adapter.owner);
			break;
		default:
			break;
		}
	}
}
