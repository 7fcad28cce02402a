/*
 * Saves the last latitude and longitude in their own preferences file and rebuilds a VLoc from
 * them on each read.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.VLoc;

/**
 * The last location fix, latitude and longitude kept as the strings the location SDK gave.
 */
public class SharePreLBS {

	private final String TAG = "SharePreLBS";

	private final String FILE_NAME = "RMS_LBS";

	private final String KEY_LA = "key_la";
	private final String KEY_LO = "key_lo";

	/**
	 * 保存经纬度
	 * @param la 纬度
	 * @param lo 经度
	 */
	public void saveLBSInfo(String la, String lo) {
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Both values go in one commit, so a read after it sees the latitude and longitude of the
		// same fix.
		editor.putString(KEY_LA, la);
		editor.putString(KEY_LO, lo);
		editor.commit();
	}

	/**
	 * 加载本地保存的经纬度，没有保存过则返回null
	 */
	public VLoc getLocInfo() {
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String la = sp.getString(KEY_LA, "");
		String lo = sp.getString(KEY_LO, "");
		VLoc entity = null;
		// The latitude alone decides whether a fix was saved.
		if (!TextUtils.isEmpty(la)) {
			entity = new VLoc();
			entity.la = la;
			// If only the latitude was saved, lo comes back as the default "". Saving a null
			// latitude removes its key, so the next read returns null.
			entity.lo = lo;
		}
		return entity;
	}
}
