/*
 * Holds the database file name that SqliteHelper opens.
 */
package com.galnotor.common.cache;

/**
 * 数据库名称
 */
public class DBCommon {

	public static final String DB_NAMEV2 = "dasheng";

}
