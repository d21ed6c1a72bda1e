/*
 * Stores cached search entries, each a type plus content, in the search_sdcard_cache table through
 * a DatabaseHelper, opening and closing the database on every call. insert and queryByType lock on
 * the class object, so they do not interleave with each other; the delete methods run without that
 * lock. cursorToEntity relies on the table's first three columns being id, type and content.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * 搜索缓存对相关业务对象
 */
public class SearchCacheDao implements GenericMarker<AutoCompleteEntry> {
    public final String TAG = SearchCacheDao.class.getSimpleName();

    public DatabaseHelper dbHelper;

    public SearchCacheDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * 插入数据
     */
    public long insert(AutoCompleteEntry entity) {

        // A null entity, type or content yields no values, and insert returns -1 without touching
        // the database.
        ContentValues values = toContentValues(entity);
        if (values == null) {
            return -1;
        }

        // The first row with the same content and type is deleted before inserting, so a repeated
        // entry ends up stored as a fresh row. Only that first match is removed, so duplicates
        // already in the table stay.
        synchronized (SearchCacheDao.class) {
            Log.i(TAG, CommonUtils.currentCodeLocation() + " contentValues " + values.toString());
            SQLiteDatabase db = dbHelper.openWritable();
            // 先删除已经添加项，避免重复
            Cursor cursor = db.query("search_sdcard_cache", new String[]{"*"}, "content=? and type=?", new String[]{entity.getContent(), entity.getType()}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                AutoCompleteEntry tempEntity = cursorToEntity(cursor);
                db.delete("search_sdcard_cache", "_id=?", new String[]{tempEntity.getId()});
            }
            cursor.close();
            // Returns the new row ID from SQLiteDatabase.replace, which is -1 on failure.
            long row = db.replace("search_sdcard_cache", null, values);
            db.close();
            return row;
        }
    }

    /**
     * 查询数据
     */
    public ArrayList<AutoCompleteEntry> queryByType(String type) {
        synchronized (SearchCacheDao.class) {
            SQLiteDatabase db = dbHelper.openReadable();
            // Rows come back newest first by create_time. A type with no rows gives an empty list.
            Cursor cursor = db.query("search_sdcard_cache", null, "type=?", new String[]{type}, null, null, "create_time DESC");
            if (cursor != null) {
                ArrayList<AutoCompleteEntry> list = new ArrayList<>();
                if (cursor.getCount() > 0) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        AutoCompleteEntry tempEntity = cursorToEntity(cursor);
                        if (tempEntity != null) {
                            list.add(tempEntity);
                        }
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                db.close();
                return list;
            }
            // Reached only when the query returns no cursor.
            return null;
        }
    }

    /**
     * 将实体转化成ContentValues
     */
    public static ContentValues toContentValues(AutoCompleteEntry entity) {
        // Both type and content are required. Only these two columns are written, so _id and
        // create_time come from the table definition.
        if (entity == null || entity.getType() == null || entity.getContent() == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("type", entity.getType());
        values.put("content", entity.getContent());
        return values;
    }

    /**
     * 将Cursor转成实体对象
     */
    public final AutoCompleteEntry cursorToEntity(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        AutoCompleteEntry entity = new AutoCompleteEntry();
        // Column indices 0, 1 and 2 are read as id, type and content. The queries here select
        // every column, so the table's column order must match.
        entity.setId(cursor.getString(0));
        entity.setType(cursor.getString(1));
        entity.setContent(cursor.getString(2));
        return entity;
    }

    /**
     * 根据ID删除数据
     */
    public int deleteById(String id) {
        // A null or empty id returns -1 without opening the database; otherwise the count of
        // deleted rows is returned.
        if (id == null || id.length() <= 0) {
            return -1;
        }
        SQLiteDatabase db = dbHelper.openWritable();
        int row = db.delete("search_sdcard_cache", "_id=?", new String[]{id});
        db.close();
        return row;
    }


    /**
     * 删除所有数据
     */
    public int deleteAll() {
        SQLiteDatabase db = dbHelper.openWritable();
        // A null where clause deletes every row and returns how many rows were removed.
        int row = db.delete("search_sdcard_cache", null, null);
        db.close();
        return row;
    }
}
