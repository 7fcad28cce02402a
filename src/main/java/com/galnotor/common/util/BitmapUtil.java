/*
 * Checks picture URLs and shrinks and rotates decoded bitmaps. Every public resize entry point
 * funnels into compressImageByQuailty, which calls scaleAndRotate and then decides whether to
 * recycle the source. scaleAndRotate first asks readDegree for the EXIF turn, then fits the turned
 * size into the box and builds one Matrix for both operations.
 */
package com.galnotor.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.galnotor.android.util.MyLog;

/**
 * Scaling of decoded pictures. Where a file path is given, the picture is also turned upright
 * by the file's EXIF orientation (camera photos are stored sideways with a rotation tag).
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 是否为合法的网络图片地址(http/https)
     */
    public static boolean isPicNetUrlLegel(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Shrinks bitmap to fit inside maxWidth x maxHeight, keeping its proportions (never
     * enlarges), then turns it upright by path's EXIF tag when path is given. When isRecycle is
     * true the source bitmap is recycled if a new one replaced it. Null in, null out.
     */
    public static Bitmap compressImageByQuailty(Bitmap bitmap, int maxWidth, int maxHeight, String path, boolean isRecycle) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = scaleAndRotate(bitmap, maxWidth, maxHeight, path);
        // scaleAndRotate returns the very same bitmap when nothing needed changing or memory ran
        // out, and then the source is kept, because it is the result.
        if (isRecycle && result != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Shrinks bitmap to fit inside maxWidth x maxHeight and turns it upright by path's EXIF tag
     * (path may be null). The source is recycled when a new bitmap replaced it.
     */
    public static Bitmap compressImageByWidth(Bitmap bitmap, int maxWidth, int maxHeight, String path) {
        return compressImageByQuailty(bitmap, maxWidth, maxHeight, path, true);
    }

    /**
     * Shrinks bitmap to at most width pixels wide, height in proportion.
     */
    public static Bitmap compressImageByWidth(Bitmap bitmap, int width, String path) {
        // Integer.MAX_VALUE as the height limit means only the width can trigger shrinking.
        return compressImageByQuailty(bitmap, width, Integer.MAX_VALUE, path, true);
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int maxWidth, int maxHeight, String path) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The turn is read first because the box must be compared with the picture as it will
        // stand after rotation.
        int degree = readDegree(path);
        // A quarter turn swaps the sides that must fit the box.
        int fitW = (degree % 180 == 0) ? w : h;
        int fitH = (degree % 180 == 0) ? h : w;

        float scale = 1f;
        // A limit of 0 or less places no bound on that side, and scale never rises above 1.
        if (maxWidth > 0 && fitW > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / fitW);
        }
        if (maxHeight > 0 && fitH > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / fitH);
        }
        // No shrink and no turn: the input is returned as is, with no copy made.
        if (scale >= 1f && degree == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        if (scale < 1f) {
            // Scaling is applied before rotation. E.g. a 4000x3000 picture tagged 90 with a
            // 1080x1920 box gives fitW 3000 and fitH 4000. The scale is min(0.36, 0.48) = 0.36,
            // producing 1440x1080, which turns to 1080x1440.
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        } catch (OutOfMemoryError e) {
            MyLog.error(TAG, e);
            // When memory runs out the source comes back unscaled and unrotated.
            return bitmap;
        }
    }

    private static int readDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal; mirrored and transposed orientations fall to the
            // default case and get no rotation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Not a readable picture file: treated as upright.
            return 0;
        }
    }
}
