/*
 * Opens one local SQLite database file shared by the whole process, with two tables:
 * search_sdcard_cache and notice. Callers get the single helper through getInstance, then open the
 * database with openReadable or openWritable. The tables are created the first time the database
 * is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：搜索记录缓存和已读公告
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "local_cache.db";
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    /**
     * Synchronized so that two threads calling at once cannot build two helpers. The application
     * context is stored instead of the passed one, so the singleton does not keep an Activity
     * alive.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create_time is filled by SQLite when an insert omits it, as UTC text with fractional
        // seconds, in the form "2020-01-31 08:05:09.123".
        db.execSQL("CREATE TABLE search_sdcard_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT,"
                + " create_time TEXT DEFAULT (strftime('%Y-%m-%d %H:%M:%f', 'now')))");
        db.execSQL("CREATE TABLE notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, notice_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase openReadable() {
        return getReadableDatabase();
    }

    public SQLiteDatabase openWritable() {
        return getWritableDatabase();
    }
}
