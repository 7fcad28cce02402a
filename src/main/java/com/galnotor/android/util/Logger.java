/*
 * Logging facade in which every overload of d and e has an empty body, so each call does nothing
 * beyond evaluating its arguments.
 */
package com.galnotor.android.util;

public class Logger {

	public static final void d(String msg){
		
	}
	public static final void d(String TAG, String msg) {

	}
	public static final void d(String TAG, int msg, String detail) {
		
	}

	public static final void d(String TAG, int msg, String detail,
								   String detail2) {

	}

	public static final void d(String TAG, Boolean msg, String detail,
								   String detail2) {

	}
	
	public static final void d(String TAG, String msg, String detail) {

	}
	
	public static final void d(String TAG, String msg, String detail, String detail2) {

	}
	
	public static final void d(String TAG, String msg, String detail, String detail2, String detail3) {

	}
	

	/**
	 * These overloads also take a Throwable but neither record nor rethrow it.
	 */
	public static final void e(String TAG, String msg) {
	}

	public static final void e(String TAG, Throwable e) {
		
	}

	public static final void e(String TAG, String msg, Throwable e) {

	}
}
