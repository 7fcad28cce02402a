/*
 * A callback type shared by the picture loader and the list view manager; every method is an empty
 * default, so a listener that ignores an outcome simply loses it.
 */
package com.galnotor.common.pic.listener;

import android.graphics.Bitmap;

/**
 * Picture download callbacks. An abstract class rather than an interface so that each listener
 * overrides only the calls it needs: ImgLoaderUtil reports downloadSucc(Bitmap) or downloadFail,
 * and PicListViewManager reports downloadSucc(String url) once the picture is on its view.
 */
public abstract class IPicDownLoadListener {

    /**
     * 下载成功,得到图片 (called on the downloading thread)
     */
    public void downloadSucc(Bitmap bitmap) {
    }

    /**
     * 图片已显示
     */
    public void downloadSucc(String url) {
    }

    /**
     * ImgLoaderUtil sends an HTTP status, "decode failed", "out of memory" or an I/O exception
     * message, and that last one may be null.
     */
    public void downloadFail(String errorMsg) {
    }
}
