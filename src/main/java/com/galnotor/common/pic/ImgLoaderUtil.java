/*
 * Fetches one picture URL over HttpURLConnection, reads the whole body into memory and decodes it,
 * shrinking it to the screen size in DeviceUtil.mWidth and mHeight when zoom is on. startDownLoad
 * drives the steps: connect, check the status, read, then decode. Each step that fails reports
 * through notifyFail and returns. recyle clears the listener, and any later outcome is then
 * dropped. The listener is read at the moment of reporting, so it must be set before startDownLoad
 * runs.
 */
package com.galnotor.common.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnotor.android.util.MyLog;
import com.galnotor.common.pic.listener.IPicDownLoadListener;
import com.galnotor.common.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one picture. startDownLoad runs on the calling thread (a pool thread) and reports
 * through the listener before it returns: downloadSucc(Bitmap) or downloadFail(message). With
 * zoom on, a picture larger than the screen is decoded at a reduced size.
 */
public class ImgLoaderUtil {

    private static final String TAG = "ImgLoaderUtil";

    /**
     * Timeouts in milliseconds: 15 s to open the connection and 30 s of silence allowed between
     * reads.
     */
    private static final int CONN_TIME_OUT = 15000;
    private static final int READ_TIME_OUT = 30000;

    private final String mUrl;
    private final boolean isNeedZoom;
    private IPicDownLoadListener mListener;

    public ImgLoaderUtil(String url, boolean isNeedZoom) {
        this.mUrl = url;
        this.isNeedZoom = isNeedZoom;
    }

    public void setDownLoadListener(IPicDownLoadListener listener) {
        this.mListener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    public void startDownLoad() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it ends in
            // downloadFail with that exception's message.
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(CONN_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            // HttpURLConnection does not follow a redirect that switches between http and https;
            // such a redirect comes back as a 3xx code and is reported below as a failure.
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            // Any status other than 200 counts as a failure, other 2xx codes included; the message
            // is "http " plus the code, e.g. "http 404".
            if (code != HttpURLConnection.HTTP_OK) {
                notifyFail("http " + code);
                return;
            }
            in = conn.getInputStream();
            // The whole body is buffered because decode reads the same bytes twice when zoom is
            // on: once for the bounds and once for the pixels.
            byte[] data = readAll(in);
            Bitmap bitmap = decode(data);
            if (bitmap == null) {
                notifyFail("decode failed");
                return;
            }
            if (mListener != null) {
                mListener.downloadSucc(bitmap);
            }
        } catch (IOException e) {
            MyLog.error(TAG, e);
            // getMessage can be null, so listeners may receive a null errorMsg.
            notifyFail(e.getMessage());
        } catch (OutOfMemoryError e) {
            MyLog.error(TAG, e);
            // Out of memory can come from either the body buffer or the bitmap; collection is
            // requested before the failure is reported.
            System.gc();
            notifyFail("out of memory");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    MyLog.error(TAG, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 释放监听
     */
    public void recyle() {
        // After this, startDownLoad still downloads and decodes but reports nothing.
        mListener = null;
    }

    private void notifyFail(String msg) {
        if (mListener != null) {
            mListener.downloadFail(msg);
        }
    }

    /**
     * Without zoom the bytes are decoded at full size in one pass. With zoom, the first pass reads
     * only outWidth and outHeight. A fresh Options object then clears inJustDecodeBounds for the
     * second pass, which decodes pixels at the power-of-two sample size.
     */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (isNeedZoom) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int maxW = DeviceUtil.mWidth;
            int maxH = DeviceUtil.mHeight;
            int sample = 1;
            // Halve until both sides fit the screen, e.g. 4000x3000 on 1080x1920 gives 4.
            while (maxW > 0 && maxH > 0
                    && (opts.outWidth / sample > maxW || opts.outHeight / sample > maxH)) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
