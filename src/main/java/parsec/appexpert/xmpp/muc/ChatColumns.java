/*
 * Supplies the ordered names of eight chat-message columns, all of which exist in the chats table
 * that ChatDbHelper creates.
 */
package parsec.appexpert.xmpp.muc;

import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * ChatColumns
 */
public final class ChatColumns implements BaseColumns {

	/**
	 * column names of the chat messages
	 * 
	 * @return
	 */
	public static ArrayList getColumnNames() {
		// A new raw list is built on every call, so callers may modify their copy freely.
		final ArrayList cols = new ArrayList();

		// chat message
		cols.add("msgid");
		cols.add("type");
		cols.add("direction");
		cols.add("delivery_status");
		cols.add("avatar");
		cols.add("send_id");
		cols.add("send_name");
		cols.add("send_date");
		return cols;
	}

}
