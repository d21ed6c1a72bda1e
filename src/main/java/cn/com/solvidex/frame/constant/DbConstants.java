/*
 * Names the local database, its version and the columns of the search cache table. A static
 * initializer assembles that table's CREATE statement once when the class loads.
 */
package cn.com.solvidex.frame.constant;

import android.provider.BaseColumns;

public class DbConstants {

    public static final String SEARCH_SDCARD_CACHE_TABLE_TABLE_NAME = "search_sdcard_cache";
    public static final String SEARCH_SDCARD_CACHE_TABLE_ID = BaseColumns._ID; //id
    /**
     * Each index matches the column's position in the CREATE statement (_id 0, type 1, content 2,
     * create_time 3). They hold for cursors that select all columns in table order.
     */
    public static final int SEARCH_SDCARD_CACHE_TABLE_ID_INDEX = 0;
    public static final String SEARCH_SDCARD_CACHE_TABLE_TYPE = "type"; //类型
    public static final int SEARCH_SDCARD_CACHE_TABLE_TYPE_INDEX = 1;
    public static final String SEARCH_SDCARD_CACHE_TABLE_CONTENT = "content"; //内容
    public static final int SEARCH_SDCARD_CACHE_TABLE_CONTENT_INDEX = 2;
    public static final String SEARCH_SDCARD_CACHE_TABLE_CREATE_TIME = "create_time";// 创建时间
    public static final int SEARCH_SDCARD_CACHE_TABLE_CREATE_TIME_INDEX = 3;

    /**
     * Filled only by the static block below; callers need toString() to get the SQL text.
     */
    public static final StringBuffer CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL = new StringBuffer();

    public static final String DB_NAME = "ccs.db";
    public static final int DB_VERSION = 2;
    public static final String TERMINATOR = ";";
    public static final String TABLE_NOTICE ="notice";

    static {
        // The assembled text is: CREATE TABLE search_sdcard_cache (_id integer primary key
        // autoincrement,type text,content text,create_time  TIMESTAMP default (datetime('now',
        // 'localtime')));
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append("CREATE TABLE ").append(SEARCH_SDCARD_CACHE_TABLE_TABLE_NAME);
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append(" (").append(SEARCH_SDCARD_CACHE_TABLE_ID)
                .append(" integer primary key autoincrement,");
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append(SEARCH_SDCARD_CACHE_TABLE_TYPE).append(" text,");
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append(SEARCH_SDCARD_CACHE_TABLE_CONTENT).append(" text,");
        // When an insert omits create_time, SQLite fills it with the device's local time as
        // YYYY-MM-DD HH:MM:SS text.
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append(SEARCH_SDCARD_CACHE_TABLE_CREATE_TIME).append("  TIMESTAMP default (datetime('now', 'localtime'))");
        CREATE_SEARCH_SDCARD_CACHE_TABLE_SQL.append(")").append(TERMINATOR);
    }
}
