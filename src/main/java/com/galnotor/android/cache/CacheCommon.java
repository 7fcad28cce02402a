/*
 * Key-value cache in SQLite: saveRsp stores a string under a key, and loadRsp reads it back and
 * parses it into a JSONObject. One row per key relies on the unique index on mkey, since replace
 * only overwrites a row when an insert would break that constraint.
 */
package com.galnotor.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnotor.android.util.MyLog;
import com.galnotor.common.cache.SqliteHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheCommon {
    public static final String TABLE_NAME = "common_v2_cache";
 
    private final String TAG = "CacheCommon";

    private SqliteHelper mHelper;

    //_id columns内部数据库id,mkey键值，mval对应的val值
    public static final String SQL_CREATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "mkey TEXT,"
                    + "mval TEXT);";

    //给mkey列加唯一索引
    public static final String CREATE_UNIQUE_INDEX = "CREATE UNIQUE INDEX unique_index_mkey ON " + TABLE_NAME + " (mkey);";

    /**
     * All instances share the SqliteHelper singleton and thus one database.
     */
    public CacheCommon() {
        mHelper = SqliteHelper.getInstance();
    }

    public void saveRsp(String mKey, String mVal) {
        // An empty key or value is skipped without touching the table.
        if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mVal)) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("mkey", mKey);
            cv.put("mval", mVal);
            //SQLiteDatabase.CONFLICT_REPLACE当插入的行已经存在时，则替换这行数据
            db.replace(TABLE_NAME, null, cv);
        }
    }

    /**
     * Returns null when the key has no row, the stored value is empty, the query fails, or the
     * value is not a JSON object.
     */
    public JSONObject loadRsp(String mKey) {
        JSONObject rtnJson = null;
        String retStr = "";
        String[] selectArgs = {mKey};
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select * from " + TABLE_NAME + " where mkey = ?;", selectArgs);
            if (c != null) {
                // Only the first matching row is read; with the unique index there is at most one.
                if (c.moveToNext()) {
                    retStr = c.getString(c.getColumnIndex("mval"));
                }
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            // The cursor is closed in finally whether or not the query or read threw.
            if (c != null) {
                c.close();
            }
        }
        if (!TextUtils.isEmpty(retStr)) {
            try {
                // The JSONObject constructor throws on anything but a JSON object text, which is
                // logged and leaves null.
                rtnJson = new JSONObject(retStr);
            } catch (JSONException e) {
                MyLog.error(TAG, e);
            }
        }
        return rtnJson;
    }

}
