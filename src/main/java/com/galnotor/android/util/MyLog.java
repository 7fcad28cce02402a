/*
 * Debug switches and logging stubs: each flag returns a constant, with only isJsonDebugable true.
 * debug and error have empty bodies, so code guarded by isDebugable, as in the upload, is skipped.
 */
package com.galnotor.android.util;

public class MyLog {

	public static final String Billy = "Jordanke";
	
	public static final boolean isDebugable(){
		return false;
	}
	
	public static final boolean isReportDebugable(){
		return false;
	}
	
	public static final boolean isImgDebugable(){
		return false;
	}
	
	public static final boolean isNLRefreshDebugable(){
		return false;
	}
	
	public static final boolean isJsonDebugable(){
		return true;
	}

	public static final void debug(String TAG, String msg) {
	}

	public static final void error(String TAG, String msg, Throwable e) {
	}

	public static final void error(String TAG, Throwable e) {
	}

	public static final void error(String TAG, String msg) {
	}
}
