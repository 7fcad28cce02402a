package com.galnotor.android.util;

import android.graphics.Bitmap;

import com.galnotor.common.file.FileUtil;

/**
 * Files of the loan screens. Photos and the recorded video live in the camera folder.
 */
public class LoanFileUtil {

    /**
     * One recording at a time: a new take replaces the old one at this name.
     */
    private static final String VIDEO_NAME = "loan_video.mp4";

    /**
     * 拍照图片的保存路径 (a new name each call)
     */
    public static String getCammeraImgPath() {
        return FileUtil.getCammeraImgPath();
    }

    /**
     * 录制视频的保存路径 (always the same file)
     */
    public static String getCammeraVideoPath() {
        return LoanSDCardUtil.getSDCardCamerPath() + "/" + VIDEO_NAME;
    }

    /**
     * 缩略图: the picture at path, decoded small and fitted into 200x200; null when unreadable.
     */
    public static Bitmap getThumbBitmap(String path) {
        return FileUtil.getThumbBitmap(path);
    }
}
