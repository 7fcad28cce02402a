/*
 * Formats a payment-result timestamp, given in seconds or milliseconds, as "yyyy-MM-dd HH:mm" in
 * the device's default time zone.
 */
package com.galnotor.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Values below this are taken as seconds since the epoch, larger ones as milliseconds.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * 支付结果时间, e.g. "2019-05-08 14:03". time may be in seconds or milliseconds.
     */
    public static String getTimeLoanResultStr(long time) {
        // Example: 1500000000 is below the limit, so it is taken as seconds and becomes
        // 1500000000000 ms. 1500000000000 itself passes unchanged.
        long millis = (time < SECONDS_LIMIT) ? time * 1000L : time;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sf.format(new Date(millis));
    }
}
