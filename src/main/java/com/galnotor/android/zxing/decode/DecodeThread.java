/*
 * Wraps a single background looper thread and a zxing reader limited to QR codes. start creates
 * the thread and its handler, and decode posts a frame as a task on that thread. Each task sends
 * exactly one message, success or failure, to the caller's handler, which lets the caller run a
 * one-frame-at-a-time loop. quit drops queued frames and stops the thread, after which decode does
 * nothing.
 */
package com.galnotor.android.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程里解二维码。每解完一帧，把结果发给 resultHandler：
 * 成功为 MSG_DECODE_SUCCEEDED（obj 为文本），失败为 MSG_DECODE_FAILED。
 */
public class DecodeThread {

    public static final int MSG_DECODE_SUCCEEDED = 0x501;
    public static final int MSG_DECODE_FAILED = 0x502;

    private final Handler mResultHandler;
    /**
     * Used from posted tasks, which run one at a time on the single thread, so frames sent through
     * decode never share the reader at once.
     */
    private final MultiFormatReader mReader;
    private HandlerThread mThread;
    private Handler mDecodeHandler;

    public DecodeThread(Handler resultHandler) {
        mResultHandler = resultHandler;
        mReader = new MultiFormatReader();
        // The hints restrict the reader to QR codes, so the other formats are not tried on every
        // frame, and they read byte content as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    public void start() {
        // A second start does nothing, so one instance holds at most one thread. After quit it can
        // start again, since mThread is reset.
        if (mThread == null) {
            mThread = new HandlerThread("qr_decode");
            mThread.start();
            mDecodeHandler = new Handler(mThread.getLooper());
        }
    }

    /**
     * Queues one YUV frame for decoding. Frames sent before start() or after quit() are dropped.
     */
    public void decode(final byte[] data, final int width, final int height) {
        if (mDecodeHandler == null) {
            return;
        }
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = decodeFrame(data, width, height);
                // The message is bound to the result handler, so sendToTarget delivers it on the
                // caller's thread.
                Message msg = Message.obtain(mResultHandler);
                if (text != null) {
                    msg.what = MSG_DECODE_SUCCEEDED;
                    msg.obj = text;
                } else {
                    msg.what = MSG_DECODE_FAILED;
                }
                msg.sendToTarget();
            }
        });
    }

    /**
     * Decodes the whole frame (the luminance plane of an NV21 preview). Returns null when no QR
     * code is found.
     */
    public String decodeFrame(byte[] data, int width, int height) {
        // The luminance plane of a width x height frame takes width*height bytes at the start of
        // the buffer, so a shorter buffer is rejected. A 640x480 frame needs at least 307200
        // bytes.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            // The crop covers the whole frame (left 0, top 0, full size), and the image is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // Not-found, checksum and format errors are all ReaderExceptions, and each of them
            // yields null.
            Result result = mReader.decodeWithState(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every outcome, so state left by one frame does not carry
            // into the next.
            mReader.reset();
        }
    }

    public void quit() {
        if (mThread != null) {
            // Queued frames are removed first, so none starts after quit. A task already running
            // still finishes and sends its message.
            mDecodeHandler.removeCallbacksAndMessages(null);
            mThread.quit();
            mThread = null;
            mDecodeHandler = null;
        }
    }
}
