/*
 * Opens jiajia.db at schema version 2 as a process-wide singleton and creates the three cache
 * tables from the statements JiaJiaProvider builds. An upgrade from below version 2 adds only the
 * joke table, and a failed upgrade or a downgrade drops all three tables and recreates them empty.
 */
package parsec.appexpert.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class JiaJiaDbHelper extends SQLiteOpenHelper {

	private static JiaJiaDbHelper instance;

	public static synchronized JiaJiaDbHelper getInstance(final Context context) {
		if (instance == null) {
			instance = new JiaJiaDbHelper(context);
		}
		return instance;
	}

	private static void dropAllTables(final SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS voice_joke");
		db.execSQL("DROP TABLE IF EXISTS weixin_expression");
		db.execSQL("DROP TABLE IF EXISTS joke");
	}
	
	private static void createJokeTable(final SQLiteDatabase db) {
		db.execSQL(JiaJiaProvider.jokeSql.toString());
	}

	private JiaJiaDbHelper(final Context context) {
		super(context, "jiajia.db", null, 2);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL(JiaJiaProvider.voiceJokeSql.toString());
		db.execSQL(JiaJiaProvider.weixinExpressionSql.toString());
		createJokeTable(db);
	}

	@Override
	public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		try {
			// SQLiteOpenHelper's default downgrade throws, so the catch rebuilds the schema and
			// discards the cached rows.
			super.onDowngrade(db, oldVersion, newVersion);
		} catch (Exception ex) {
			ex.printStackTrace();
			dropAllTables(db);
			onCreate(db);
		}
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// True only when oldVersion is below 2.
		final boolean upgradeFrom20 = 2 > oldVersion && oldVersion < 2;
		
		if (upgradeFrom20) {
			try {
				createJokeTable(db);
			} catch (Exception ex) {
				ex.printStackTrace();
				dropAllTables(db);
				onCreate(db);
			}
		}
	}
}
