/*
 * Keeps one response string in an SQLite table reached through the shared SqliteHelper singleton.
 * saveRspStr empties the table before inserting, so loadCache, which reads only the first row,
 * sees the latest save. The int results use 1 for done and 0 for skipped or failed.
 */
package com.galnotor.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnotor.android.util.MyLog;
import com.galnotor.common.cache.SqliteHelper;

public class CacheCityList {
    public static final String TABLE_NAME = "citylist_cache";
 
    private final String TAG = "CacheCityList";

    private SqliteHelper mHelper;

    //_id columns内部数据库id,msgid系统给定的，不一定会有,contents返回的内容,time更新时间
    public static final String SQL_CREATE =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgId INTEGER,"
                    + "contents TEXT,"
                    + "time INTEGER);";

    public CacheCityList() {
        mHelper = SqliteHelper.getInstance();
    }

    public int saveRspStr(String rspStr) {
        int rid = 0;
        if (!TextUtils.isEmpty(rspStr)) {
            // Clearing first keeps at most one row; if the insert then throws, the table is left
            // empty.
            clearCache();
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("contents", rspStr);
            // msgId and time are written as 0 and never read here.
            cv.put("msgId", 0);
            cv.put("time", 0L);
            try {
                db.insert(TABLE_NAME, null, cv);
                // 1 means insert returned without throwing; the row id that insert returns is not
                // examined.
                rid = 1;
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
        return rid;
    }

    public String loadCache() {
        // Returned unchanged, as "", for an empty table or any error.
        String ret = "";
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            Cursor c = db.rawQuery("select * from " + TABLE_NAME + " ;", null);
            if (c != null) {
                try {
                    if (c.moveToNext()) {
                        ret = c.getString(c.getColumnIndex("contents"));
                    }
                } finally {
                    // Closing in the inner finally frees the cursor even if reading the column
                    // throws.
                    c.close();
                }
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
        return ret;
    }

    public int clearCache() {
        int rtn = 0;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            String sql = "delete from " + TABLE_NAME + " ;";
            db.execSQL(sql);
            rtn = 1;
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
        return rtn;
    }
}
