/*
 * Opens the chat SQLite database at schema version 6 and, when the database does not exist yet,
 * creates the chats table and three indexes. Each row gets an autoincrement _id, and the appid,
 * gid and fid columns are indexed for lookups.
 */
package parsec.appexpert.xmpp.muc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import parsec.appexpert.AppConfig;

/**
 * db helper for chats
 */
final class ChatDbHelper extends SQLiteOpenHelper {

	public ChatDbHelper(final Context context) {
		// SQLiteOpenHelper compares this version with the one stored in the database and calls
		// onUpgrade when this one is higher.
		super(context, "wanyou.db", null,
				6);

	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		if (AppConfig.debugEnabled) {
			ChatProvider.debugLog("creating new chat table");
		}

		// The uc_key constraint rejects a second row with the same receive_uid and msgid, so one
		// message is stored once per receiving account.
		db.execSQL(
				"CREATE TABLE chats ("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "msgid TEXT,"
						+ "category TEXT,"
						+ "appid TEXT,"
						+ "gid TEXT,"
						+ "fid TEXT,"
						+ "type INTEGER,"
						+ "direction INTEGER,"
						+ "delivery_status INTEGER,"
						+ "avatar TEXT,"
						+ "send_uid TEXT,"
						+ "send_id TEXT,"
						+ "send_name TEXT,"
						+ "send_date INTEGER,"
						+ "receive_uid TEXT,"
						+ "receive_id TEXT,"
						+ "receive_name TEXT,"
						+ "receive_date INTEGER,"
						+ "title TEXT,"
						+ "message TEXT,"
						+ "url_local TEXT,"
						+ "url_remote TEXT,"
						+ "url_jump TEXT,"
						+ "duration INTEGER,"
						+ "CONSTRAINT uc_key UNIQUE (receive_uid,msgid)"
						+ ");");

		db.execSQL("CREATE INDEX idx_chat_app ON chats (appid)");
		db.execSQL("CREATE INDEX idx_chat_guild ON chats (gid)");
		db.execSQL("CREATE INDEX idx_chat_fid ON chats (fid)");

	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldV,
			final int newV) {

		// Only logs, so an existing database keeps its tables and rows unchanged across a version
		// bump.
		ChatProvider.debugLog("onUpgrade: from " + oldV + " to " + newV);

	}

}
