/*
 * Creates a log folder on external storage and stores its absolute path in the static LogPath,
 * which stays empty until initFile runs.
 */
package com.galnotor.android.util;

import android.os.Environment;

import java.io.File;

public class LogFileUtil {
	
	public static String LogPath = "";
	
	public void initFile() {
		// 创建文件夹放log
		String SDcardPath = Environment.getExternalStorageDirectory()
				.toString();
		File judgeDir = new File(SDcardPath + "/大圣学课Log/"); // 新建一个文件夹
		if (!judgeDir.exists()) { // 判断文件夹是否存在
			judgeDir.mkdirs(); // 如果不存在则创建
		}
		
		LogPath = judgeDir.getAbsolutePath();
	}
}
