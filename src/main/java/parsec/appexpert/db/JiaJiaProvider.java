/*
 * Exposes the three cache tables through content URIs. Each request's URI, selection and arguments
 * go to UriRequest, and the table, selection and group-by it yields are run against the
 * JiaJiaDbHelper database. The class also owns the CREATE TABLE statements that the helper
 * executes, built once in the static initializer. It starts a background HandlerThread whose
 * Handler is a public static field.
 */
package parsec.appexpert.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

public class JiaJiaProvider extends ContentProvider {

	/**
	 * The last path segment of each URI matches a table name created below; JiaJiaDao passes these
	 * URIs for its deletes and bulk inserts.
	 */
	public static final Uri VOICE_JOKE_URI = Uri.parse("content://parsec.appexpert.jiajia/voice_joke");

	public static final Uri JOKE_URI = Uri.parse("content://parsec.appexpert.jiajia/joke");

	public static final Uri WEIXIN_EXPRESSION_URI = Uri.parse("content://parsec.appexpert.jiajia/weixin_expression");

	/**
	 * Started in the static block, so the thread and its looper exist before any provider instance
	 * is created.
	 */
	private static final HandlerThread workerThread = new HandlerThread("parsec.appexpert.jiajia-orm");

	private SQLiteOpenHelper dbHelper;

	public static final Handler handler;
	/**
	 * Package-private so JiaJiaDbHelper can execute them; they are filled once, when this class
	 * loads.
	 */
	static StringBuffer voiceJokeSql = new StringBuffer();
	static StringBuffer weixinExpressionSql = new StringBuffer();
	static StringBuffer jokeSql = new StringBuffer();
	
	static {
		voiceJokeSql.append("CREATE TABLE voice_joke (");
		voiceJokeSql.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
		voiceJokeSql.append(" ID TEXT,");
		voiceJokeSql.append(" type_id TEXT,");
		// acountId is created in both tables but JiaJiaDao neither writes nor reads it.
		voiceJokeSql.append(" acountId TEXT,");
		voiceJokeSql.append(" url TEXT,");
		voiceJokeSql.append(" lburl TEXT,");
		voiceJokeSql.append(" data_url TEXT,");
		voiceJokeSql.append(" lb_data_url TEXT,");
		voiceJokeSql.append(" remark TEXT,");
		voiceJokeSql.append(" prov_name TEXT,");
		voiceJokeSql.append(" title TEXT,");
		voiceJokeSql.append(" content TEXT,");
		voiceJokeSql.append(" thumb TEXT,");
		voiceJokeSql.append(" time TEXT,");
		voiceJokeSql.append(" duration INTEGER");
		voiceJokeSql.append(" );");
		
		weixinExpressionSql.append("CREATE TABLE weixin_expression (");
		weixinExpressionSql.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
		weixinExpressionSql.append(" ID TEXT,");
		weixinExpressionSql.append(" type_id TEXT,");
		weixinExpressionSql.append(" acountId TEXT,");
		weixinExpressionSql.append(" thumburl TEXT,");
		weixinExpressionSql.append(" gifurl TEXT,");
		weixinExpressionSql.append(" prov_name TEXT,");
		weixinExpressionSql.append(" time TEXT");
		weixinExpressionSql.append(" );");
		
		jokeSql.append("CREATE TABLE joke (");
		jokeSql.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
		jokeSql.append(" ID TEXT,");
		jokeSql.append(" type_id TEXT,");
		jokeSql.append(" title TEXT,");
		jokeSql.append(" time TEXT");
		jokeSql.append(" );");
		
		// 启动后台线程并创建其Handler
		workerThread.start();
		handler = new Handler(workerThread.getLooper());
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs){
		UriRequest request = new UriRequest(uri, selection, selectionArgs);
		// Returns the number of rows removed; the table and where-clause come from UriRequest
		// rather than straight from the caller.
		int count = dbHelper.getWritableDatabase().delete(request.table, request.selection, request.selectionArgs);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		UriRequest request = new UriRequest(uri, null, null);
		// Reports a directory type when UriRequest yields no selection and an item type otherwise,
		// with the table name as the subtype.
		return TextUtils.isEmpty(request.selection) ? "vnd.android.cursor.dir/" + request.table : "vnd.android.cursor.item/" + request.table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// ContentProvider's default bulkInsert calls this once per row, which is how JiaJiaDao's
		// bulk inserts arrive here.
		UriRequest request = new UriRequest(uri);
		long affectedRow = dbHelper.getWritableDatabase().insert(request.table, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so a failed insert yields null; on success
		// the new row id is appended to the URI.
		return (affectedRow > 0) ? ContentUris.withAppendedId(uri, affectedRow) : null;
	}

	@Override
	public boolean onCreate() {
		// Takes the same helper singleton that JiaJiaDao uses.
		dbHelper = JiaJiaDbHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		UriRequest request = new UriRequest(uri, selection, selectionArgs);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(request.table);

		// Passes UriRequest's groupBy through with no HAVING clause; the returned cursor stays
		// open for the caller to close.
		return qb.query(dbHelper.getReadableDatabase(), projection, request.selection, request.selectionArgs, request.groupBy, null, sortOrder);
	}
	 
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		UriRequest request = new UriRequest(uri, selection, selectionArgs);
		return dbHelper.getWritableDatabase().update(request.table, values, request.selection, request.selectionArgs);
	}

}
