/*
 * Content provider over a "chats" SQLite table opened through ChatDbHelper, addressed either as
 * the whole table or as one row by _id. Static helpers wrap ContentResolver calls for callers.
 * fromCursor turns a row into a ChatMessage. insertIfAbsent skips messages already stored for the
 * current account. updateDeliveryStatus and deleteByFid limit their changes to rows received by
 * the current account. Inserts, and deletes and updates that change rows, go through
 * scheduleNotify, which throttles change notifications through a Handler. query registers each
 * cursor for notifications on the URI it was asked for.
 */
package parsec.appexpert.xmpp.muc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import parsec.appexpert.AppConfig;
import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils2;

public class ChatProvider extends ContentProvider {
	static final String TAG = ContentProvider.class.getSimpleName();
	public static final Uri CONTENT_URI = Uri
			.parse("content://parsec.appexpert.provider.Chats/chats");
	/**
	 * Code 1 matches the whole table ("chats"); code 2 matches "chats/#", whose numeric second
	 * segment is a row _id.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("parsec.appexpert.provider.Chats", "chats",
				1);
		uriMatcher.addURI("parsec.appexpert.provider.Chats",
				"chats/#", 2);
	}
	private SQLiteOpenHelper dbHelper;
	/**
	 * Created during field initialisation, so delayed notifications run on the looper of the
	 * thread that constructs the provider.
	 */
	private Handler handler = new Handler();
	private Runnable notifyRunnable = new ChatChangeNotifier(this);
	/**
	 * Time in milliseconds of the previous scheduleNotify call; it starts at 0, so the first write
	 * notifies at once.
	 */
	long lastNotifyTime = 0L;

	/**
	 * Reads every column by name, so the cursor must be positioned on a row and its projection
	 * must include all of these columns. The "direction" column is stored in the extra field.
	 */
	public static ChatMessage fromCursor(Cursor c) {
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.rowId = c.getLong(c.getColumnIndex("_id"));
		chatMessage.msgId = c.getString(c.getColumnIndex("msgid"));
		chatMessage.category = c.getInt(c.getColumnIndex("category"));
		chatMessage.appId = c.getString(c.getColumnIndex("appid"));
		chatMessage.groupId = c.getString(c.getColumnIndex("gid"));
		chatMessage.friendId = c.getString(c.getColumnIndex("fid"));
		chatMessage.type = c.getInt(c.getColumnIndex("type"));
		chatMessage.extra = c.getInt(c.getColumnIndex("direction"));
		chatMessage.deliveryStatus = c.getInt(c.getColumnIndex("delivery_status"));

		chatMessage.avatar =c.getString(c.getColumnIndex("avatar"));

		chatMessage.sendUid = c.getString(c.getColumnIndex("send_uid"));
		chatMessage.sendId = c.getString(c.getColumnIndex("send_id"));
		chatMessage.sendName = c.getString(c.getColumnIndex("send_name"));
		chatMessage.sendDate = c.getLong(c.getColumnIndex("send_date"));

		chatMessage.receiveUid = c.getString(c.getColumnIndex("receive_uid"));
		chatMessage.receiveId = c.getString(c.getColumnIndex("receive_id"));
		chatMessage.receiveName = c.getString(c.getColumnIndex("receive_name"));
		chatMessage.receiveDate = c.getLong(c.getColumnIndex("receive_date"));

		chatMessage.title = c.getString(c.getColumnIndex("title"));
		chatMessage.message = c.getString(c.getColumnIndex("message"));
		chatMessage.localUrl = c.getString(c.getColumnIndex("url_local"));
		chatMessage.remoteUrl = c.getString(c.getColumnIndex("url_remote"));
		chatMessage.jumpUrl = c.getString(c.getColumnIndex("url_jump"));
		chatMessage.duration = c.getInt(c.getColumnIndex("duration"));

		return chatMessage;
	}

	/**
	 * Writes only delivery_status, to rows where the current account is the receiver and msgid
	 * matches. Exceptions are caught and printed, so callers get no sign of failure.
	 */
	public static void updateDeliveryStatus(Context context, ChatMessage chatMessage) {
		try {
			ContentValues statusValues = new ContentValues();
			statusValues.put("delivery_status", chatMessage.deliveryStatus);
			String where = "receive_uid=? and msgid=?";
			String[] whereArgs = {
					AccountStorage.getAccountId(),
					chatMessage.getMsgId()
			};
			int updated = context.getContentResolver().update(ChatProvider.CONTENT_URI, statusValues, where, whereArgs);
			AppUtils2.logDebug(TAG, String.format("addToDB: ChatProvider updated " + updated));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The receive_uid, receive_id and receive_name columns come from the current account and
	 * receiverId, not from the message. Every step that can fail is caught and printed.
	 */
	public static void insertIfAbsent(Context context, ChatMessage chatMessage, String receiverId) {
		ContentValues messageValues = new ContentValues();
		messageValues.put("msgid", chatMessage.getMsgId());
		messageValues.put("appid", chatMessage.appId);
		messageValues.put("gid", chatMessage.groupId);
		messageValues.put("fid", chatMessage.friendId);
		messageValues.put("type", chatMessage.type);
		messageValues.put("direction", chatMessage.extra);
		messageValues.put("delivery_status", chatMessage.deliveryStatus);
		messageValues.put("avatar", chatMessage.avatar);
		messageValues.put("send_uid", chatMessage.sendUid);
		messageValues.put("send_id", chatMessage.sendId);
		messageValues.put("send_name", chatMessage.sendName);
		messageValues.put("send_date", chatMessage.sendDate);
		messageValues.put("title", chatMessage.title);
		messageValues.put("message", chatMessage.message);
		messageValues.put("url_local", chatMessage.localUrl);
		messageValues.put("url_remote", chatMessage.remoteUrl);
		messageValues.put("url_jump", chatMessage.jumpUrl);
		messageValues.put("duration", chatMessage.duration);
		messageValues.put("receive_uid", AccountStorage.getAccountId());
		messageValues.put("receive_id", receiverId);
		messageValues.put("receive_name", AccountStorage.getNickname());
		// Stored in seconds, not milliseconds; for example, 12,345 ms becomes 12.
		long receive_date = System.currentTimeMillis() / 1000;
		messageValues.put("receive_date", receive_date);

		///同一个消息只判断一次
		Cursor checkCursor = null;
		String[] projections = {"_id"};
		String where = "receive_uid=? and msgid=?";
		String []selectionArgs = {AccountStorage.getAccountId(), chatMessage.msgId};
        try {
			checkCursor = context.getContentResolver().query(CONTENT_URI, projections, where, selectionArgs, null);
			// Inserts only when the query returned a cursor with zero rows. A null cursor falls
			// into the else branch, so nothing is inserted.
			if (checkCursor != null && checkCursor.getCount() == 0) {
				Uri insert = context.getContentResolver().insert(CONTENT_URI, messageValues);
				AppUtils2.logDebug(TAG, String.format("addToDB: ChatMessage Inserted " + insert));
			}else{
				AppUtils2.logDebug(TAG, String.format("addToDB: ChatMessage exist just return"));
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (checkCursor != null) {
                checkCursor.close();
            }
        }
    }

	/**
	 * Deletes every message received by the current account whose fid equals the user's accountId.
	 */
	public static void deleteByFid(Context context, UserProfile2 userInfo) {
		try{
            // Returns early when either id is empty or the user is null.
            if (TextUtils.isEmpty(AccountStorage.getAccountId()) || userInfo == null || TextUtils.isEmpty(userInfo.accountId)) {
                return;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("receive_uid").append("=?").append(" and ")
                    .append("fid").append("=?");
			String[] selectionArgs = new String[] {
                                    AccountStorage.getAccountId(),
                                    userInfo.accountId
            };

			context.getContentResolver().delete(ChatProvider.CONTENT_URI,buffer.toString(),selectionArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any pending run, then notifies at once if more than 2000 ms have passed since the
	 * last call, or else posts the notification for 200 ms later. Example: with calls at t=0, 500
	 * and 600 and no earlier call, the call at 0 notifies at once. The call at 500 posts for 700,
	 * and the call at 600 cancels that and posts for 800. Since every call updates lastNotifyTime,
	 * writes less than 200 ms apart keep pushing a single notification back.
	 */
	private void scheduleNotify() {
		handler.removeCallbacks(notifyRunnable);
		long currentTime = System.currentTimeMillis();
		if (currentTime > lastNotifyTime + 2000L)
			notifyRunnable.run();
		else
			handler.postDelayed(notifyRunnable, 200L);
		lastNotifyTime = currentTime;
	}

	static void debugLog(String message) {
		if (AppConfig.debugEnabled)
			Log.i(TAG, message);
	}

	/**
	 * For a row URI the id is folded into the selection while the caller's args stay bound. For
	 * example, chats/5 with "fid=?" becomes "_id=5 AND (fid=?)". The parentheses keep an OR in the
	 * caller's clause from escaping the id limit.
	 */
	public int delete(Uri arg0, String arg1, String[] arg2) {
		int affected;
		String groupId;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (uriMatcher.match(arg0)) {
		case 1:
			affected = db.delete("chats", arg1,
					arg2);
			break;
		case 2:
			List<String> segments = arg0.getPathSegments();
			groupId = segments.get(1);
			if (TextUtils.isEmpty(arg1))
				arg1 = "_id=" + groupId;
			else {
				arg1 = "_id=" + groupId + " AND (" + arg1 + ')';
			}
			affected = db.delete("chats", arg1,
					arg2);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from url: " + arg0);
		}
		// Notifies only when rows were actually removed.
		if (affected > 0)
			scheduleNotify();
		return affected;
	}

	public String getType(Uri arg0) {
		switch (uriMatcher.match(arg0)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.parsec.appexpert.ChatMessage";
		case 2:
			return "vnd.android.cursor.item/vnd.parsec.appexpert.ChatMessage";
		}
		throw new IllegalArgumentException("Unknown url");
	}

	/**
	 * Accepts only the table URI and works on a copy of the values. Every column from ChatColumns
	 * must be present, or it throws before touching the database. It returns chats/<new rowId>.
	 */
	public Uri insert(Uri arg0, ContentValues arg1) {
		if (uriMatcher.match(arg0) != 1)
			throw new IllegalArgumentException("Cannot insert into url: " + arg0);
		ContentValues values = null;
		if (arg1 != null)
			values = new ContentValues(arg1);
		else
			values = new ContentValues();
		for (String columnName : (ArrayList<String>) ChatColumns.getColumnNames()) {
			if (!values.containsKey(columnName)) {
				throw new IllegalArgumentException("Missing column: "
						+ columnName);
			}
		}
		boolean replaceOnInsert = false;
		// This key is a flag, not a column. If true, db.replace overwrites a conflicting row
		// instead of inserting. The key is removed so it never reaches SQL.
		if (values.containsKey("__sql_insert_or_replace__")) {
			replaceOnInsert = values.getAsBoolean("__sql_insert_or_replace__")
					.booleanValue();
			values = new ContentValues(values);
			values.remove("__sql_insert_or_replace__");
		}
		long rowId = -1L;
		SQLiteDatabase db = null;
		db = dbHelper.getWritableDatabase();
		if (replaceOnInsert)
			rowId = db.replace("chats",
					(String) null, values);
		else
			rowId = db.insert("chats", (String) null,
					values);
		// A negative row id from SQLite means nothing was written, which is reported as an
		// SQLException.
		if (rowId < 0L)
			throw new SQLException("Failed to insert row into " + arg0);
		Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
		scheduleNotify();
		return newUri;
	}

	public boolean onCreate() {
		dbHelper = new ChatDbHelper(getContext());
		return true;
	}

	public Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3,
			String arg4) {
		Cursor cursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		String groupId;
		switch (uriMatcher.match(arg0)) {
		case 1:
			queryBuilder.setTables("chats");
			break;
		case 2:
			// The "#" pattern already matched this segment as digits, so it is appended to the
			// WHERE clause unquoted.
			List<String> segments = arg0.getPathSegments();
			groupId = segments.get(1);
			queryBuilder.setTables("chats");
			queryBuilder.appendWhere("_id=");
			queryBuilder.appendWhere(groupId);
			break;
		default:
			throw new IllegalArgumentException("Unknown url " + arg0);
		}
		String orderBy = null;
		// With no sort order given, rows come back by ascending _id.
		if (TextUtils.isEmpty(arg4))
			orderBy = "_id ASC";
		else
			orderBy = arg4;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = queryBuilder.query(db, arg1, arg2, arg3, null, null, orderBy);
		if (cursor == null)
			debugLog("ChatProvider.query: failed");
		else
			cursor.setNotificationUri(getContext().getContentResolver(), arg0);
		return cursor;
	}

	public int update(Uri arg0, ContentValues arg1, String arg2,
			String[] arg3) {
		int count;
		int match = uriMatcher.match(arg0);
		String where = null;
		long groupId = 0L;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 1:
			count = db.update("chats", arg1, arg2,
					arg3);
			break;
		case 2:
			// For a row URI the caller's selection and args are ignored; only the _id from the
			// path limits the update.
			groupId = Long.parseLong(arg0.getPathSegments().get(1));
			where = "_id=" + groupId;
			count = db.update("chats", arg1, where,
					null);
			break;
		default:
			throw new UnsupportedOperationException("Cannot update url: " + arg0);
		}
		// groupId stays 0 in this log line for the table URI.
		debugLog("*** notifyChange() rowId: " + groupId + " url " + arg0);
		if (count > 0)
			scheduleNotify();
		return count;
	}
}
