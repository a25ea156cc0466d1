/*
 * SQLite helper for the notifier database at schema version 3, which holds one notifiers table
 * whose notifyId values must be unique. Fresh installs get the full table from onCreate, and
 * upgrades either add the notice column or rebuild the table.
 */
package parsec.appexpert.xmpp.muc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import parsec.appexpert.AppConfig;

final class NotifierDbHelper extends SQLiteOpenHelper {

    public NotifierDbHelper(Context context) {
        // Raising this version number makes onUpgrade run on existing databases, with the stored
        // version passed as oldVersion.
        super(context, "wanyou_notifier.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (AppConfig.debugEnabled) {
            NotifierProvider.log("creating new chat table");
        }
        // The UNIQUE constraint on notifyId makes a second insert of the same id fail unless a
        // conflict strategy is given, and uread and notice default to 1.
        sqLiteDatabase.execSQL("CREATE TABLE notifiers (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "notifyId TEXT,owner_id TEXT,type INTEGER,pkgName INTEGER,appid TEXT,gid TEXT,fid TEXT,itemid TEXT," +
                    "feature INTEGER,title TEXT,content TEXT,url TEXT,sound INTEGER,uread INTEGER DEFAULT 1," +
                    "notice INTEGER DEFAULT 1,pos INTEGER,status INTEGER,CONSTRAINT uc_key UNIQUE (notifyId));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        NotifierProvider.log("onUpgrade: from " + oldVersion + " to " + newVersion);
        // Only a version-1 database is altered in place. For example, going from 1 to 3 adds
        // notice with default 1 and keeps all rows, while going from 2 to 3 drops every stored
        // notifier and recreates an empty table.
        switch (oldVersion) {
            case 1:
                // add the notice column
                sqLiteDatabase.execSQL("ALTER TABLE notifiers ADD notice INTEGER DEFAULT 1;");
                break;

            default:
                // drop table and create a new one.
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notifiers");
                onCreate(sqLiteDatabase);
        }
    }
}
