/*
 * Stores ordered URL lists in SQLite, one list per pair of uid and cid. appendUrl adds a row,
 * loadUrls reads a pair's URLs back in query order, and replaceItem rewrites a whole list by
 * loading it, changing one entry, deleting the pair's rows and appending them again. clearCache
 * and deleteByUrl remove rows across all pairs.
 */
package com.galnotor.android.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnotor.android.util.MyLog;
import com.galnotor.common.cache.SqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class LoanCacheUrl {
    public static final String TABLE_NAME = "loan_cache_urls";
 
    private final String TAG = "LoanCacheUrl";

    private SqliteHelper mHelper;

    //_id columns内部数据库id,url具体地址
    public static final String SQL_CREATE =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "uid TEXT,"
                    + "cid TEXT,"
                    + "url TEXT,"
                    + "time INTEGER);";

    public LoanCacheUrl() {
        mHelper = SqliteHelper.getInstance();
    }

    /**
     * Only the url, uid and cid columns are written, so time stays NULL. Returns 1 after the insert
     * and 0 for an empty url or an exception.
     */
    public int appendUrl(String url, String uid, String cid) {
        int rid = 0;
        if (!TextUtils.isEmpty(url)) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("url", url);
            cv.put("uid", uid);
            cv.put("cid", cid);
            try {
                db.insert(TABLE_NAME, null, cv);
                rid = 1;
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
        return rid;
    }

    /**
     * @param idx 替换的位置，第几项
     */
    public int replaceItem(String url, String uid, String cid, int idx) {
        // loadUrls returns an empty list rather than null when nothing matches or the query fails.
        List<String> urls = loadUrls(uid, cid);
        boolean isNoNeed = false;
        if (urls == null || urls.size() < 9) {
            isNoNeed = true;
        }
        // Below 9 stored URLs idx counts from 1 and is decremented; at 9 or more it counts from 0.
        // Example: 3 URLs with idx 2 becomes 1 and replaces the second; 9 URLs with idx 2 replaces
        // the third.
        idx = isNoNeed ? idx - 1 : idx;

        // An idx out of range leaves the list as it was, but the rows are still deleted and
        // appended again, for example 3 URLs with idx 0, which becomes -1.
        if (idx >= 0 && idx < urls.size()) {
            urls.remove(idx);
            urls.add(idx, url);
        }
        // This deletes only the uid/cid rows, then re-appends the list in
        // order. The method always returns 1.
        try {
            mHelper.getWritableDatabase().delete(TABLE_NAME, "uid=? and cid=?", new String[]{uid, cid});
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                // appendUrl skips empty strings, so a null or empty entry in the list is dropped
                // when the rows are written back.
                appendUrl(urls.get(i), uid, cid);
            }
        }
        return 1;
    }

    public List<String> loadUrls(String uid, String cid) {
        // Rows come in the order the query returns them, since it has no ORDER BY.
        List<String> retList = new ArrayList<>();
        String[] selectArgs = {uid, cid};
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("select * from " + TABLE_NAME + " where uid=? and cid=?;", selectArgs);
            if (c != null) {
                while (c.moveToNext()) {
                    retList.add(c.getString(c.getColumnIndex("url")));
                }
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return retList;
    }

    public int clearCache() {
        int rtn = 0;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Deletes every row for every uid and cid.
            String sql = "delete from " + TABLE_NAME + " ;";
            db.execSQL(sql);
            rtn = 1;
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
        return rtn;
    }

    /**
     * Deletes each row holding this URL under any uid and cid, and returns 1 unless the statement
     * throws, even when no row matched.
     */
    public int deleteByUrl(String url) {
        int rtn = 1;
        String[] selectArgs = {url};
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            String sql = "delete from " + TABLE_NAME + " where url = ?;";
            db.execSQL(sql, selectArgs);
        } catch (Exception e) {
            rtn = 0;
            MyLog.error(TAG, e);
        }
        return rtn;
    }
}
