/*
 * Builds folder paths under one storage root: the app's external files folder, or the internal
 * files folder when that is unavailable. Each public getter names a subfolder and passes it to
 * getDir, which resolves the folder, creates it if needed and returns its absolute path.
 */
package com.galnotor.common.file;

import android.content.Context;
import android.os.Environment;

import com.galnotor.android.common.Global;

import java.io.File;

/**
 * Storage folders of the app. Everything lives in the app's own external files folder
 * (Android/data/&lt;package&gt;/files), which needs no storage permission and is covered by the
 * FileProvider paths; the internal files folder stands in when no external storage is there.
 * Each getter creates its folder when missing.
 */
public class SDCardUtil {

    private static final String DIR_PIC = "pic";
    private static final String DIR_CAMERA = "camera";
    private static final String DIR_SAVE = "save";

    /**
     * 外部存储是否可用
     */
    public static boolean isSDCardExist() {
        // Mounted shared storage is enough on its own. Otherwise the answer depends on whether the
        // app's external files folder resolves.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        Context context = Global.getContext();
        return context != null && context.getExternalFilesDir(null) != null;
    }

    /**
     * 网络图片的本地缓存目录
     */
    public static String getSDCardPath_Pic() {
        return getDir(DIR_PIC);
    }

    /**
     * 拍照(及录像)文件的保存目录
     */
    public static String getSDCardCamerPath() {
        return getDir(DIR_CAMERA);
    }

    /**
     * 用户保存图片的目录
     */
    public static String getSavePath() {
        // A nested folder, Pictures/save, under the root. mkdirs creates both levels.
        return getDir(Environment.DIRECTORY_PICTURES + "/" + DIR_SAVE);
    }

    private static String getDir(String name) {
        Context context = Global.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, so the internal files
        // folder is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // Creates missing parent folders too, such as Pictures before save.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
