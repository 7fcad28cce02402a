/*
 * Key names for JPush payloads; MyReceiver reads the link key from a notification's extra JSON.
 */
package com.galnotor.android.jpush;

public class JPushCommon {
    public static final String JPUSH_TYPE_KEY="type";
    public static final String JPUSH_LINK="link";
    public static final String JPSUH_FROM_JPSUH="from_jpush"; //从jpush跳转到loanid中的相关intent
}
