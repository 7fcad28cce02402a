/*
 * Decodes image bytes to a Bitmap. Empty input, or a decode that runs out of memory, gives null.
 */
package com.galnotor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class LoanBitmapUtil {

    private static final String TAG = "LoanBitmapUtil";

    /**
     * Decodes encoded picture bytes (JPEG/PNG...); null when they are no picture or memory runs
     * out.
     */
    public static Bitmap getBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            MyLog.error(TAG, e);
            // System.gc only requests a collection, so the memory left by the failed decode may be
            // reclaimed sooner.
            System.gc();
            return null;
        }
    }
}
