/*
 * Serializable picked date and time, held as plain int fields, with helpers that format it as text
 * or convert it to epoch milliseconds.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.Calendar;

public class LoanVDateEntity implements Serializable {
    public int hour;
    public int minute;

    public int year;
    public int month;
    public int date;

    public String getDate() {
        return year + "-" + month + "-" + date;
    }

    /**
     * Gives year, month and day run together with no separators. Month and day are padded to two
     * digits, so month 3 and day 7 give "03" and "07" after the year.
     */
    public String getDate2() {
        String str1 = month + "";
        String str2 = date + "";

        if (month < 10) {
            str1 = "0" + month;
        }
        if (date < 10) {
            str2 = "0" + date;
        }

        return year + str1 + str2;
    }

    /**
     * Only the minute is zero-padded: hour 9, minute 5 gives "9:05".
     */
    public String getTime() {
        String str = minute + "";

        if (minute < 10) {
            str = "0" + minute;
        }

        return year + "." + month + "." + date + " " + hour + ":" + str;
    }

    public String getReqTime() {
        return year + "-" + month + "-" + date + " " + hour + ":" + minute + ":00";
    }

    /**
     * Month is stored one-based, so 1 is subtracted for Calendar's zero-based months. Hour and
     * minute are set to zero, while seconds and milliseconds keep the current clock's values.
     */
    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, date, 0, 0);
        return calendar.getTimeInMillis();
    }
}
