/*
 * Parses and formats date strings for the loan screens. getDate and getWeek both read their input
 * through parseTime, so they accept the same forms and fail on the same text: getDate passes the
 * ParseException up, while getWeek turns it into "". parseVDateEntitiy splits a typed date into
 * numbers on its own. Each call builds its own SimpleDateFormat, which is not thread-safe to
 * share.
 */
package com.galnotor.android.util;

import android.text.TextUtils;

import com.galnotor.android.entity.LoanVDateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LoanDateUtil {

    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers the days from Sunday as 1 to Saturday
     * as 7.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Weather time such as "2019-05-08T14:03:00+08:00" (or "2019-05-08 14:03:00") as
     * "2019年05月08日 14:03". The month and day sit at indices 5 to 11 ("05月08日 ").
     */
    public static String getDate(String time) throws ParseException {
        Date date = parseTime(time);
        SimpleDateFormat out = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        return out.format(date);
    }

    /**
     * 星期几 of the same kind of time, e.g. "星期三"; "" when it cannot be read.
     */
    public static String getWeek(String time) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parseTime(time));
            // Example: a Wednesday has DAY_OF_WEEK 4, which gives index 3, "星期三".
            return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A date typed as "2019-5-8", "2019.05.08" or "2019/05/08" (month 1-based); null for
     * anything else, such as "长期".
     */
    public static LoanVDateEntity parseVDateEntitiy(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        String[] parts = date.trim().split("[-./]");
        // Two parts, as in "2019-05", or four parts give null. "2019-13-40" passes, because the
        // values are not range-checked.
        if (parts.length != 3) {
            return null;
        }
        try {
            LoanVDateEntity entity = new LoanVDateEntity();
            entity.year = Integer.parseInt(parts[0].trim());
            entity.month = Integer.parseInt(parts[1].trim());
            entity.date = Integer.parseInt(parts[2].trim());
            return entity;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reads "yyyy-MM-dd", followed by 'T' or a space and "HH:mm" when present; anything after
     * that (seconds, zone) is ignored, so the local time of the text is kept.
     */
    private static Date parseTime(String time) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            throw new ParseException("empty time", 0);
        }
        String t = time.trim().replace('T', ' ');
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(t);
        } catch (ParseException e) {
            // Text with a date only lands here and is read as midnight.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(t);
        }
    }
}
