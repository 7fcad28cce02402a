/*
 * Opens the SQLite database named in DBCommon through one shared helper and builds its two cache
 * tables when the database is first created. Both getter methods return a writable handle and
 * count each call.
 */
package com.galnotor.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnotor.android.common.Global;
import com.galnotor.android.util.MyLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQL数据库的Helper
 */
public final class SqliteHelper extends SQLiteOpenHelper {
	private final String TAG = "SqliteHelper";

	/**
	 * 数据库名字
	 */
	private static final String DB_NAME = DBCommon.DB_NAMEV2;

	/**
	 * 数据库版本
	 */
	private static final int DB_VERSION = 9;
	
	/**
	 * 记录被打开的状态
	 */
	private AtomicInteger mOpenCounter = new AtomicInteger();
	
	/**
	 * 单实例
	 */
	private static SqliteHelper instance;

	private final int CNT_DEFAULT = 50;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	private SqliteHelper(Context context) {
		// 调用父类构造方法
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 获取单实例
	 */
	public static synchronized SqliteHelper getInstance() {
		// Builds the helper on the first call from Global.mContext, which must already be set;
		// synchronized so concurrent first calls share one instance.
		if (instance == null) {
			instance = new SqliteHelper(Global.mContext);
		}
		return instance;
	}

	/**
	 * 创建数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is new; this table has no IF NOT EXISTS, unlike the
		// next one.
		String SQL = "CREATE TABLE citylist_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId INTEGER,contents TEXT,time INTEGER);";

		// 创建数据库
		db.execSQL(SQL);

		String sqlcommon = "CREATE TABLE IF NOT EXISTS common_v2_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,mkey TEXT,mval TEXT);";
		
		// 创建数据库
		db.execSQL(sqlcommon);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * get Writable Database
	 */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		// The counter starts at 0 and only grows, so this test passes on every call; on failure
		// the error is logged and null is returned, so callers must check for null.
		if (mOpenCounter.incrementAndGet() >= 1) {
			try {
				db = super.getWritableDatabase();
			}catch(Exception e) {
				MyLog.error(TAG, e);
			}
		}
		return db;
	}

	/**
	 * get Readable Database 
	 */
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		if (mOpenCounter.incrementAndGet() >= 1) {
			try {
				// Calls the writable getter too, so the handle returned here is the same writable
				// one.
				db = super.getWritableDatabase();
			}catch(Exception e) {
				MyLog.error(TAG, e);
			}
		}
		return db;
	}
}
