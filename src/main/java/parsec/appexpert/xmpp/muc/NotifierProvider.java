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
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import parsec.appexpert.AppConfig;
import parsec.appexpert.GlobalApplication;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.ChatRoom;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.PushMessage;
import parsec.appexpert.utils.TextRange;

/**
 * Provider for the "notifiers" table: the unread notices that pushes bring (PushMessage msgtype
 * in "type": 10/11 app chat, 12/13 group chat, 14/15 friend chat, 17/18 friend events, 19 news,
 * 22 new fans, 23 bring-top, 24 topic of a jiajia tab in "pos" with its category in "itemid"), and
 * the badge counts read from it. Counts and deletes are for the current account ("owner_id").
 * URI code 1 means the whole table; code 2 one row by its _id.
 */
public class NotifierProvider extends ContentProvider {
	public static final String TAG = NotifierProvider.class.getSimpleName();
	public static final Uri CONTENT_URI = Uri
			.parse("content://parsec.appexpert.provider.Notifiers/notifiers");
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("parsec.appexpert.provider.Notifiers", "notifiers", 1);
		uriMatcher.addURI("parsec.appexpert.provider.Notifiers", "notifiers/#", 2);
	}
	private SQLiteOpenHelper dbHelper;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable notifyRunnable = new NotifyChangeRunnable(this);
	long lastNotifyTime = 0L;

	static void log(String message) {
		if (AppConfig.debugEnabled)
			Log.i(TAG, message);
	}

	/** One push as a row; owner is the push's target account, or the current one. */
	public static ContentValues toContentValues(PushMessage msg) {
		ContentValues values = new ContentValues();
		values.put("notifyId", msg.notifyId);
		values.put("owner_id", TextUtils.isEmpty(msg.userId) ? AccountStorage.getAccountId() : msg.userId);
		values.put("type", msg.msgType);
		values.put("pkgName", msg.packageName);
		values.put("appid", msg.appId);
		values.put("gid", msg.groupId);
		values.put("fid", msg.friendId);
		values.put("itemid", msg.messageId);
		values.put("feature", msg.feature);
		values.put("title", msg.title);
		values.put("content", msg.content);
		values.put("url", msg.url);
		values.put("sound", msg.sound);
		values.put("uread", msg.unreadCount);
		values.put("notice", msg.scroll);
		values.put("pos", msg.position);
		values.put("status", msg.status);
		return values;
	}

	// ---- counts

	/** Sum of uread over the current account's rows that match where/args. */
	private static int sumUnread(String where, String... args) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = query(new String[] { "uread" }, where, args);
			while (cursor != null && cursor.moveToNext()) {
				total += cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return total;
	}

	/** Sum of uread per value of column key, over the current account's matching rows. */
	private static HashMap sumUnreadBy(String key, String where, String... args) {
		HashMap counts = new HashMap();
		Cursor cursor = null;
		try {
			cursor = query(new String[] { key, "uread" }, where, args);
			while (cursor != null && cursor.moveToNext()) {
				Object k = "pos".equals(key) ? (Object) Integer.valueOf(cursor.getInt(0)) : cursor.getString(0);
				Integer old = (Integer) counts.get(k);
				counts.put(k, Integer.valueOf((old == null ? 0 : old.intValue()) + cursor.getInt(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return counts;
	}

	private static Cursor query(String[] projection, String where, String[] args) {
		String[] all = new String[args.length + 1];
		all[0] = AccountStorage.getAccountId();
		System.arraycopy(args, 0, all, 1, args.length);
		String selection = TextUtils.isEmpty(where) ? "owner_id=?" : "owner_id=? and (" + where + ")";
		return GlobalApplication.instance.getContentResolver().query(CONTENT_URI, projection, selection, all, null);
	}

	public static int getTotalUnreadCount() {
		return sumUnread(null);
	}

	public static int getUnreadTotal() {
		return getTotalUnreadCount();
	}

	public static int getUnreadCount() {
		return getTotalUnreadCount();
	}

	public static int getUnreadCountForApp(Context context, AppInfo app) {
		if (app == null || TextUtils.isEmpty(app.appId))
			return 0;
		return sumUnread("type in (10,11) and appid=?", app.appId);
	}

	public static int getUnreadCountForApps(Context context) {
		return sumUnread("type in (10,11)");
	}

	public static int getUnreadCountForGroup(Context context, ChatRoom room) {
		if (room == null || TextUtils.isEmpty(room.id))
			return 0;
		return sumUnread("type in (12,13) and gid=?", room.id);
	}

	public static int getUnreadCountForGroups(Context context) {
		return sumUnread("type in (12,13)");
	}

	public static int getUnreadCountForFeed(Context context, UserProfile2 friend) {
		if (friend == null || TextUtils.isEmpty(friend.accountId))
			return 0;
		return sumUnread("type in (14,15) and fid=?", friend.accountId);
	}

	/** Friends: their messages and the friend events. */
	public static int getUnreadCountForOwner(Context context) {
		return sumUnread("type in (14,15,17,18)");
	}

	public static int getUnreadCountForTypes17And18(Context context) {
		return sumUnread("type in (17,18)");
	}

	public static int getUnreadCountType19(Context context) {
		return sumUnread("type=19");
	}

	public static int getUnreadCountType22() {
		return sumUnread("type=22");
	}

	public static int getUnreadCountType23() {
		return sumUnread("type=23");
	}

	/** The jiajia tab at position 1 expressions, 2 voice jokes, 3 colourful, 4 jokes. */
	public static int getUnreadCountByPosition(int position) {
		return sumUnread("type=24 and pos=?", String.valueOf(position));
	}

	/** Position (Integer) to unread count, for the jiajia tabs. */
	public static HashMap getUnreadCountsByPosition() {
		return sumUnreadBy("pos", "type=24");
	}

	/** Category id (String) to unread count, for the categories of one jiajia tab. */
	public static HashMap<String, Integer> getUnreadCountsByItem(int position) {
		return sumUnreadBy("itemid", "type=24 and pos=?", String.valueOf(position));
	}

	public static HashMap getUnreadCounts(int position) {
		return getUnreadCountsByItem(position);
	}

	/**
	 * For the chat summary notification: start = conversations with unread chat messages, end =
	 * those messages; label = the title of the only conversation when there is just one.
	 */
	public static TextRange getNotifyStats(Context context) {
		TextRange range = new TextRange();
		HashMap titles = new HashMap();
		Cursor cursor = null;
		try {
			cursor = query(new String[] { "type", "appid", "gid", "fid", "uread", "title" },
					"type between 10 and 15 and uread>0 and notice=1", new String[0]);
			while (cursor != null && cursor.moveToNext()) {
				String key = cursor.getInt(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3);
				titles.put(key, cursor.getString(5));
				range.end += cursor.getInt(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		range.start = titles.size();
		if (range.start == 1) {
			range.label = (String) titles.values().iterator().next();
		}
		return range;
	}

	// ---- deletes

	private static int delete(String where, String... args) {
		try {
			String[] all = new String[args.length + 1];
			all[0] = AccountStorage.getAccountId();
			System.arraycopy(args, 0, all, 1, args.length);
			return GlobalApplication.instance.getContentResolver().delete(CONTENT_URI, "owner_id=? and (" + where + ")", all);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Rows of the given type whose column is not one of the comma-separated values. */
	private static int deleteNotIn(String types, String column, String csv) {
		List<String> values = new ArrayList<String>();
		if (!TextUtils.isEmpty(csv)) {
			for (String v : csv.split(",")) {
				if (!TextUtils.isEmpty(v.trim()))
					values.add(v.trim());
			}
		}
		if (values.isEmpty())
			return delete("type in (" + types + ")");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < values.size(); i++)
			marks.append(i == 0 ? "?" : ",?");
		return delete("type in (" + types + ") and " + column + " not in (" + marks + ")", values.toArray(new String[0]));
	}

	public static void deleteForApp(Context context, AppInfo app) {
		if (app != null)
			delete("type in (10,11) and appid=?", String.valueOf(app.appId));
	}

	public static void deleteForGroup(Context context, ChatRoom room) {
		if (room != null)
			delete("type in (12,13) and gid=?", String.valueOf(room.id));
	}

	public static void deleteForFeed(Context context, UserProfile2 friend) {
		if (friend != null)
			delete("type in (14,15) and fid=?", String.valueOf(friend.accountId));
	}

	/** Group chat notices of groups the user is no longer in (csv of group ids). */
	public static void deleteGroupsNotIn(String gids) {
		deleteNotIn("12,13", "gid", gids);
	}

	/** Friend chat notices of users who are no longer friends (csv of friend ids). */
	public static void deleteFeedsNotIn(String fids) {
		deleteNotIn("14,15", "fid", fids);
	}

	public static void deleteByItemAndPosition(int position, String itemId) {
		delete("type=24 and pos=? and itemid=?", String.valueOf(position), String.valueOf(itemId));
	}

	public static void deletePosition3() {
		delete("type=24 and pos=?", "3");
	}

	public static void deleteType17And18(Context context) {
		delete("type in (17,18)");
	}

	public static void deleteType19(Context context) {
		delete("type=19");
	}

	public static void deleteType22() {
		delete("type=22");
	}

	public static void deleteType23() {
		delete("type=23");
	}

	// ---- provider

	/**
	 * Throttles change notices like ChatProvider: at once when the last one is over 2 s ago,
	 * otherwise 200 ms after the latest call.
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

	@Override
	public boolean onCreate() {
		dbHelper = new NotifierDbHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.parsec.appexpert.Notifier";
		case 2:
			return "vnd.android.cursor.item/vnd.parsec.appexpert.Notifier";
		}
		throw new IllegalArgumentException("Unknown url");
	}

	/** A notice whose notifyId is already stored replaces the old row. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) != 1)
			throw new IllegalArgumentException("Cannot insert into url: " + uri);
		for (Object columnName : NotifierColumns.getProjection()) {
			if (values == null || !values.containsKey((String) columnName))
				throw new IllegalArgumentException("Missing column: " + columnName);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.replace("notifiers", null, values);
		if (rowId < 0L)
			throw new SQLException("Failed to insert row into " + uri);
		scheduleNotify();
		return ContentUris.withAppendedId(CONTENT_URI, rowId);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("notifiers");
		switch (uriMatcher.match(uri)) {
		case 1:
			break;
		case 2:
			queryBuilder.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown url " + uri);
		}
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;
		Cursor cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy);
		if (cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.update("notifiers", values, selection, selectionArgs);
			break;
		case 2:
			count = db.update("notifiers", values, "_id=" + ContentUris.parseId(uri), null);
			break;
		default:
			throw new IllegalArgumentException("Cannot update url: " + uri);
		}
		if (count > 0)
			scheduleNotify();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.delete("notifiers", selection, selectionArgs);
			break;
		case 2:
			String where = "_id=" + ContentUris.parseId(uri);
			if (!TextUtils.isEmpty(selection))
				where = where + " AND (" + selection + ")";
			count = db.delete("notifiers", where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete from url: " + uri);
		}
		if (count > 0)
			scheduleNotify();
		return count;
	}
}
