/*
 * Caches three kinds of downloaded items (expression images, voice jokes and plain jokes) in the
 * local SQLite database, each row tagged with a type_id. The replace methods delete one type's
 * rows through the content provider and bulk-insert a fresh list. The get methods read a type's
 * rows straight from the database back into model objects. The save methods upsert a single item
 * by ID and trim the table once it holds more than 100 rows. Each method takes the shared helper
 * singleton, catches and prints any exception, and closes its cursor, database and helper in
 * finally.
 */
package parsec.appexpert.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.api2.AppConfig;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.model.Section;
import parsec.appexpert.model.MediaItem;

public final class JiaJiaDao {
	/**
	 * Created lazily by getInstance; every data method here is static, so the instance holds no
	 * state of its own.
	 */
	private static JiaJiaDao instance;
	
	/**
	 * Projection for weixin_expression reads; getWeixinExpressions looks each column up by name,
	 * so the order here does not matter, and time is left out because it is only used for sorting
	 * and trimming.
	 */
	public static final String[] WEIXIN_EXPRESSION_COLUMNS = {"ID", "type_id", "thumburl", "gifurl", "prov_name"};
	/**
	 * Must list every column that getVoiceJokes fetches with getColumnIndexOrThrow; a missing one
	 * throws on the first row, and the catch then leaves the returned list empty.
	 */
	public static final String[] VOICE_JOKE_COLUMNS = {"ID", "type_id", "url", "lburl", "data_url", "lb_data_url", "remark", "prov_name", "title", "content", "thumb", "duration"};
	/**
	 * Matches the three fields that getJokes copies into each Section.
	 */
	public static final String[] JOKE_COLUMNS = {"ID", "type_id", "title"};

	private JiaJiaDao() {
	}

	/**
	 * 获取唯一实例
	 * 
	 * @return 返回JiaJiaDao实例
	 */
	public static synchronized JiaJiaDao getInstance() {
		// Synchronized, so two threads calling at once cannot create two instances.
		if (instance == null) {
			instance = new JiaJiaDao();
		}

		return instance;
	}

	/**
	 * Replaces all cached expressions of one type_id: it deletes that type's rows through the
	 * content resolver, then bulk-inserts the new list, each row stamped with the current time by
	 * weixinExpressionToValues.
	 */
	public static void replaceWeixinExpressions(Context context, String type_id, ArrayList<LabeledValue> weixinExpressions) {

		// A null or empty list returns before anything is deleted, so an empty download keeps the
		// old rows of that type instead of clearing them.
		if (weixinExpressions == null || weixinExpressions.size() <= 0) {
			return;
		} 

		JiaJiaDbHelper helper = null;
		SQLiteDatabase db = null;

		try {
			// The helper is built from the application instance; the passed context is only used
			// for the content resolver calls.
			helper = JiaJiaDbHelper.getInstance(GlobalApplication.instance);
			db = helper.getWritableDatabase();
			// JiaJiaProvider also takes its database from the JiaJiaDbHelper singleton, which the
			// resolver delete and bulkInsert below go through.
			db.beginTransaction();

			context.getContentResolver().delete(JiaJiaProvider.WEIXIN_EXPRESSION_URI, "type_id=?", new String[] {type_id});

			ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			ContentValues values;
			for (LabeledValue expression : weixinExpressions) {
				values = weixinExpressionToValues(expression);
				contentValuesList.add(values);
			}

			// Always true here because the list was non-empty on entry and each iteration adds one
			// entry; the guard keeps bulkInsert from getting an empty array.
			if (contentValuesList.size() > 0) {
				ContentValues[] array = contentValuesList.toArray(new ContentValues[contentValuesList.size()]);
				contentValuesList.clear();
				context.getContentResolver().bulkInsert(JiaJiaProvider.WEIXIN_EXPRESSION_URI, array);
			}
			// Reached only if delete and bulkInsert both return without throwing; otherwise the
			// catch prints the trace and endTransaction ends the transaction without it being
			// marked successful.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

	}
	
	/**
	 * Same delete-then-bulk-insert flow as replaceWeixinExpressions, for voice jokes of one
	 * type_id, with rows converted by voiceJokeToValues.
	 */
	public static void replaceVoiceJokes(Context context, String type_id, ArrayList<MediaItem> voiceJokes) {

		if (voiceJokes == null || voiceJokes.size() <= 0) {
			return;
		} 

		JiaJiaDbHelper helper = null;
		SQLiteDatabase db = null;

		try {
			helper = JiaJiaDbHelper.getInstance(GlobalApplication.instance);
			db = helper.getWritableDatabase();
			db.beginTransaction();

			context.getContentResolver().delete(JiaJiaProvider.VOICE_JOKE_URI, "type_id=?", new String[] {type_id});

			ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			ContentValues values;
			for (MediaItem expression : voiceJokes) {
				values = voiceJokeToValues(expression);
				contentValuesList.add(values);
			}

			if (contentValuesList.size() > 0) {
				ContentValues[] array = contentValuesList.toArray(new ContentValues[contentValuesList.size()]);
				contentValuesList.clear();
				context.getContentResolver().bulkInsert(JiaJiaProvider.VOICE_JOKE_URI, array);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

	}
	
	/**
	 * Same flow for plain jokes, except that the rows are built inline with ID, type_id, title and
	 * a per-row time that getJokes later sorts on.
	 */
	public static void replaceJokes(Context context, String type_id, ArrayList<Section> jokes) {

		if (jokes == null || jokes.size() <= 0) {
			return;
		} 

		JiaJiaDbHelper helper = null;
		SQLiteDatabase db = null;

		try {
			helper = JiaJiaDbHelper.getInstance(GlobalApplication.instance);
			db = helper.getWritableDatabase();
			db.beginTransaction();

			context.getContentResolver().delete(JiaJiaProvider.JOKE_URI, "type_id=?", new String[] {type_id});

			ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
			ContentValues values;
			for (Section joke : jokes) {
				values = new ContentValues();
				values.put("ID", joke.id);
				values.put("type_id", joke.typeId);
				values.put("title", joke.title);
				values.put("time", System.currentTimeMillis());
				contentValuesList.add(values);
			}

			if (contentValuesList.size() > 0) {
				ContentValues[] array = contentValuesList.toArray(new ContentValues[contentValuesList.size()]);
				contentValuesList.clear();
				context.getContentResolver().bulkInsert(JiaJiaProvider.JOKE_URI, array);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
			if (helper != null) {
				helper.close();
			}
		}

	}

	/**
	 * 根据type_id获取微信热门
	 * 
	 * @param typeId
	 *            分类Id
	 * 
	 * @return 返回分类下的指定微信热门列表
	 */
	public static ArrayList<LabeledValue> getWeixinExpressions(String typeId) {

		JiaJiaDbHelper db = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		// Returned on every path, so callers get an empty or partly filled list, never null.
		ArrayList<LabeledValue> weixinExpressions = new ArrayList<LabeledValue>();
		try {
			db = JiaJiaDbHelper.getInstance(GlobalApplication.instance);

			database = db.getWritableDatabase();

			String selectionStr = "type_id = ?";
			// A null typeId becomes the string "null" here, but the equals call below then throws;
			// the catch turns that into an empty list.
			String[] selectionArgs = {String.valueOf(typeId)};
			String sortState = "";
			// Rows of the type equal to AppConfig.defaultNetworkName come back newest first; every
			// other type comes back oldest first by stamped time.
			if (typeId.equals(AppConfig.defaultNetworkName)) {
				sortState = "time DESC";
			} else {
				sortState = "time ASC";
			}

			cursor = database.query("weixin_expression", WEIXIN_EXPRESSION_COLUMNS, selectionStr, selectionArgs, null, null, sortState);

			// A count above zero means moveToFirst succeeds, so the do-while can read the first
			// row before it advances.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					LabeledValue weixinExpression = new LabeledValue();
					// Reverses weixinExpressionToValues: label gets ID, value gets type_id, icon
					// gets thumburl, hint gets gifurl and extra gets prov_name.
					weixinExpression.label = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
					weixinExpression.value = cursor.getString(cursor.getColumnIndexOrThrow("type_id"));
					weixinExpression.icon = cursor.getString(cursor.getColumnIndexOrThrow("thumburl"));
					weixinExpression.hint = cursor.getString(cursor.getColumnIndexOrThrow("gifurl"));
					weixinExpression.extra = cursor.getString(cursor.getColumnIndexOrThrow("prov_name"));

					weixinExpressions.add(weixinExpression);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after an exception too, releasing the cursor, database and helper in that
			// order.
			closeCursor(cursor);
			if (database != null) {
				database.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return weixinExpressions;
	}
	
	/**
	 * 根据type_id获取笑话
	 * 
	 * @param typeId
	 *            分类Id
	 * 
	 * @return 返回分类下的指定笑话列表
	 */
	public static ArrayList<Section> getJokes(String typeId) {

		JiaJiaDbHelper db = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		ArrayList<Section> jokes = new ArrayList<Section>();
		try {
			db = JiaJiaDbHelper.getInstance(GlobalApplication.instance);

			database = db.getWritableDatabase();

			String selectionStr = "type_id = ?";
			String[] selectionArgs = {String.valueOf(typeId)};

			// Unlike the other two readers, jokes are always ordered by time ascending, whatever
			// the type.
			cursor = database.query("joke", JOKE_COLUMNS, selectionStr, selectionArgs, null, null, "time ASC");

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					Section voiceJoke = new Section();
					voiceJoke.id = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
					voiceJoke.typeId = cursor.getString(cursor.getColumnIndexOrThrow("type_id"));
					voiceJoke.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

					jokes.add(voiceJoke);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			if (database != null) {
				database.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return jokes;
	}
	
	/**
	 * 根据type_id获取语音笑话
	 * 
	 * @param typeId
	 *            分类Id
	 * 
	 * @return 返回分类下的指定语音笑话列表
	 */
	public static ArrayList<MediaItem> getVoiceJokes(String typeId) {

		JiaJiaDbHelper db = null;
		SQLiteDatabase database = null;
		Cursor cursor = null;
		ArrayList<MediaItem> voiceJokes = new ArrayList<MediaItem>();
		try {
			db = JiaJiaDbHelper.getInstance(GlobalApplication.instance);

			database = db.getWritableDatabase();

			String selectionStr = "type_id = ?";
			String[] selectionArgs = {String.valueOf(typeId)};
			String sortState = "";
			// Same ordering rule as getWeixinExpressions: newest first for
			// AppConfig.defaultNetworkName, oldest first otherwise.
			if (typeId.equals(AppConfig.defaultNetworkName)) {
				sortState = "time DESC";
			} else {
				sortState = "time ASC";
			}

			cursor = database.query("voice_joke", VOICE_JOKE_COLUMNS, selectionStr, selectionArgs, null, null, sortState);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					MediaItem voiceJoke = new MediaItem();
					voiceJoke.id = cursor.getString(cursor.getColumnIndexOrThrow("ID"));
					voiceJoke.typeId = cursor.getString(cursor.getColumnIndexOrThrow("type_id"));
					voiceJoke.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
					voiceJoke.lbUrl = cursor.getString(cursor.getColumnIndexOrThrow("lburl"));
					voiceJoke.dataUrl = cursor.getString(cursor.getColumnIndexOrThrow("data_url"));
					voiceJoke.lbDataUrl = cursor.getString(cursor.getColumnIndexOrThrow("lb_data_url"));
					voiceJoke.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
					voiceJoke.provName = cursor.getString(cursor.getColumnIndexOrThrow("prov_name"));
					voiceJoke.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
					voiceJoke.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
					voiceJoke.thumb = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
					// duration is the only column read as an int, mirroring the integer put in
					// voiceJokeToValues.
					voiceJoke.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));

					voiceJokes.add(voiceJoke);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			if (database != null) {
				database.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return voiceJokes;
	}

	/**
	 * 关闭cursor
	 */
	private static void closeCursor(Cursor cursor) {
		// Skips null and already closed cursors, so finally blocks can call it whether the query
		// ran, failed or was closed earlier.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * 保存微信热门图片，超过100条时删除最早的记录
	 * 
	 * @return 记录原先不存在时返回true
	 */
	public static boolean saveWeixinExpression(LabeledValue weixinExpression) {
		JiaJiaDbHelper db = null;
		SQLiteDatabase database = null;
		// True here means a row with this ID already exists and will be updated; false means a new
		// row is inserted.
		boolean isInsert = false;
		Cursor cursor = null;

		try {
			db = JiaJiaDbHelper.getInstance(GlobalApplication.instance);
			database = db.getWritableDatabase();

			String selectionStr = "ID = ?";
			// The lookup uses ID alone across all types, so saving an existing ID under another
			// type_id updates that row and moves it to the new type.
			String[] selectionArgs = {String.valueOf(weixinExpression.label)};

			cursor = database.query("weixin_expression", WEIXIN_EXPRESSION_COLUMNS, selectionStr, selectionArgs, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					isInsert = false;
				} else {
					isInsert = true;
				}

				// The converter stamps a fresh time, so an update also makes the row the newest
				// for ordering and trimming.
				ContentValues values = weixinExpressionToValues(weixinExpression);

				if (isInsert) {
					database.update("weixin_expression", values, selectionStr, selectionArgs);
				} else {
					database.insert("weixin_expression", null, values);
				}

				// Closed here because the cursor variable is reused for the count query below, and
				// finally only closes that second cursor.
				cursor.close();
			}

			cursor = database.query("weixin_expression", null, null, null, null, null, null);

			// Example: saving a 101st distinct ID gives a count of 101, so the rows holding the
			// smallest time are deleted, which removes more than one row if several share that
			// time.
			if (cursor != null && cursor.getCount() > 100) {
				database.delete("weixin_expression", "time=(SELECT MIN(time) FROM weixin_expression)", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			if (database != null) {
				database.close();
			}
			if (db != null) {
				db.close();
			}
		}

		// Returns true when the ID was new; if the lookup throws first, isInsert keeps its initial
		// false and the method also returns true.
		return isInsert == false;
	}
	
	/**
	 * 保存语音笑话，超过100条时删除最早的记录
	 * 
	 * @return 记录原先不存在时返回true
	 */
	public static boolean saveVoiceJoke(MediaItem voiceJoke) {
		JiaJiaDbHelper db = null;
		SQLiteDatabase database = null;
		// Starts true, unlike saveWeixinExpression, so a lookup that throws or yields no cursor
		// makes the method return false.
		boolean isInsert = true;
		Cursor cursor = null;

		try {
			db = JiaJiaDbHelper.getInstance(GlobalApplication.instance);
			database = db.getWritableDatabase();

			String selectionStr = "ID = ?";
			String[] selectionArgs = {String.valueOf(voiceJoke.id)};

			cursor = database.query("voice_joke", VOICE_JOKE_COLUMNS, selectionStr, selectionArgs, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					isInsert = false;
				} else {
					isInsert = true;
				}
				// Closed before the write because the variable is reassigned to the counting query
				// below.
				cursor.close();

				ContentValues values = voiceJokeToValues(voiceJoke);

				if (isInsert) {
					database.update("voice_joke", values, selectionStr, selectionArgs);
				} else {
					database.insert("voice_joke", null, values);
				}
			}

			cursor = database.query("voice_joke", null, null, null, null, null, null);

			// Same 100-row trim as saveWeixinExpression, applied to voice_joke.
			if (cursor != null && cursor.getCount() > 100) {
				database.delete("voice_joke", "time=(SELECT MIN(time) FROM voice_joke)", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			if (database != null) {
				database.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return isInsert == false;
	}

	/**
	 * 将LabeledValue类型对象转化为ContentValue
	 * 
	 * @param weixinExpression
	 *            --LabeledValue对象
	 * @return ContentValue对象
	 */
	private static ContentValues weixinExpressionToValues(LabeledValue weixinExpression) {
		// Column names must match the weixin_expression table built in JiaJiaProvider and the
		// names getWeixinExpressions reads.
		ContentValues values = new ContentValues();

		values.put("ID", weixinExpression.label);
		values.put("type_id", weixinExpression.value);
		values.put("thumburl", weixinExpression.icon);
		values.put("gifurl", weixinExpression.hint);
		values.put("prov_name", weixinExpression.extra);
		values.put("time", System.currentTimeMillis());

		return values;
	}
	
	/**
	 * 将MediaItem类型对象转化为ContentValue
	 * 
	 * @param voiceJoke
	 *            --MediaItem对象
	 * @return ContentValue对象
	 */
	private static ContentValues voiceJokeToValues(MediaItem voiceJoke) {
		// Fills every voice_joke column except _id and acountId; time is read per call, so rows
		// from one bulk replace can share a value.
		ContentValues values = new ContentValues();

		values.put("ID", voiceJoke.id);
		values.put("type_id", voiceJoke.typeId);
		values.put("url", voiceJoke.url);
		values.put("lburl", voiceJoke.lbUrl);
		values.put("data_url", voiceJoke.dataUrl);
		values.put("lb_data_url", voiceJoke.lbDataUrl);
		values.put("remark", voiceJoke.remark);
		values.put("prov_name", voiceJoke.provName);
		values.put("title", voiceJoke.title);
		values.put("content", voiceJoke.content);
		values.put("thumb", voiceJoke.thumb);
		values.put("time", System.currentTimeMillis());
		values.put("duration", voiceJoke.duration);

		return values;
	}
}
