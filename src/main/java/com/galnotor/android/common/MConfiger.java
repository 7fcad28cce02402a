package com.galnotor.android.common;

/**
 * Build and flow configuration.
 */
public class MConfiger {

    /**
     * 渠道号, set by Global.init from the manifest meta-data UMENG_CHANNEL.
     */
    public static String CHANNEL_ID = "";

    /**
     * 借款资料流程: after the degree step, open the location step.
     */
    public static boolean SHOW_LOCATION = true;

    /**
     * 借款资料流程: after degree/location, open the phonebook upload step.
     */
    public static boolean SHOW_PHONEBOOK = true;
}
