/*
 * Passes the camera-folder path straight through to the common SDCardUtil.
 */
package com.galnotor.android.util;

import com.galnotor.common.file.SDCardUtil;

/**
 * Storage folders of the loan screens; the same folders as common SDCardUtil.
 */
public class LoanSDCardUtil {

    /**
     * 拍照、录像文件目录
     */
    public static String getSDCardCamerPath() {
        return SDCardUtil.getSDCardCamerPath();
    }
}
