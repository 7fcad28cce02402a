/*
 * Tells whether the active network is a connected Wi-Fi link, reading it from ConnectivityManager
 * through Global's context.
 */
package com.galnotor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnotor.android.common.Global;

public class LoanAPNUtils {

    /**
     * 当前是否连接的是WIFI
     */
    public static boolean isWifi() {
        Context context = Global.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, when the network is still connecting, and
        // for mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
