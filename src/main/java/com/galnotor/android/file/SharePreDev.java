/*
 * Stores and reads the server environment index in its own preferences file; getDevIndex reads it
 * from the file each time instead of keeping it in a field.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;

/**
 * The server environment picked in DialogDevSelect: index 0 is the official server, any other
 * index the dev server.
 */
public class SharePreDev {

	private final String TAG = "SharePreDev";

	private final String FILE_NAME = "RMS_DEV";

	private final String KEY_INDEX = "key_dev_index";

	/**
	 * 保存当前服务器环境
	 * @param index 0 正式环境，1 测试环境
	 */
	public void saveDevIndex(int index) {
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(KEY_INDEX, index);
		// commit writes synchronously before it returns, so the choice is on disk before the
		// caller moves on; its boolean result is not checked.
		editor.commit();
	}

	/**
	 * 获取当前服务器环境，默认正式环境
	 */
	public int getDevIndex() {
		SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Nothing saved yet means the official server.
		return sp.getInt(KEY_INDEX, 0);
	}
}
