/*
 * Saves one long value under a fixed key in a private preferences file and reads it back. getTime
 * returns 0 when nothing has been saved.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;

public class SharePreLoginTime {
	
	private final String TAG = "SharePreLoginTime";
	
	private final String FILE_NAME="RMS_LOGINTIME";

	private final String KEY_TIME="key_time";

	public void saveTime(long value){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(KEY_TIME, value);
		editor.commit();
	}

	public long getTime(){
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		long time = sp.getLong(KEY_TIME, 0);
		return time;
	}
}
