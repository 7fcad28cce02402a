/*
 * Converts dp to pixels using a context's density, and reports the screen's densityDpi. When
 * Global has no context, it falls back to the system resources.
 */
package com.galnotor.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.galnotor.android.common.Global;

public class DisplayUtils {

    /**
     * dp -> px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 屏幕密度 dpi (densityDpi), e.g. 240 for hdpi, 480 for xxhdpi.
     */
    public static int getScreenDensity() {
        Context context = Global.getContext();
        Resources res = (context != null) ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().densityDpi;
    }
}
