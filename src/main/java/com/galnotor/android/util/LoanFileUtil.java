/*
 * Names the files the camera screens write. Photo paths come from the common FileUtil, and the
 * last one is kept in a static field. The video path is fixed under LoanSDCardUtil's camera
 * folder. Utils.onPicCammerResult falls back to getLastCammeraImgPath when a caller has no path of
 * its own.
 */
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
     * The path the last getCammeraImgPath call gave out, for callers that do not keep it.
     */
    private static String sLastCammeraImgPath;

    /**
     * 拍照图片的保存路径 (a new name each call; remembered for getLastCammeraImgPath)
     */
    public static String getCammeraImgPath() {
        sLastCammeraImgPath = FileUtil.getCammeraImgPath();
        // The static field holds only the last path given out in this process; after the process
        // restarts it is null again.
        return sLastCammeraImgPath;
    }

    /**
     * 最近一次拍照的保存路径, or null before any
     */
    public static String getLastCammeraImgPath() {
        return sLastCammeraImgPath;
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
