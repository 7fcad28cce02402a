/*
 * Reads the active connection from ConnectivityManager and reduces it to a type number, a
 * lowercase name, a WAP flag or a connected flag. Every query goes through getActiveInfo, which
 * returns null for a missing context or service, and each method treats null as no network.
 * Methods that take a Context use it; the others use the global context.
 */
package com.galnotor.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galnotor.android.common.Global;

import java.util.Locale;

/**
 * Network type of the active connection, in the numbering HttpUtils.NET_TYPES maps to APN bytes:
 * 0 wifi, 1 cmwap, 2 cmnet, 3 uniwap, 4 uninet, 5 3gwap, 6 3gnet, 7 ctwap, 8 ctnet, and -1 for
 * no connection or any other APN.
 */
public class NetWorkUtils {

    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_WIFI = 0;

    /**
     * Mobile APN names, in the order of types 1 to 8.
     */
    private static final String[] APN_NAMES = {
            "cmwap", "cmnet", "uniwap", "uninet", "3gwap", "3gnet", "ctwap", "ctnet"
    };

    /**
     * Wifi is checked before any APN matching. A mobile connection maps by APN prefix to its array
     * position plus one, so the APN uninet matches index 3 and gives type 4.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apn = info.getExtraInfo();
            if (!TextUtils.isEmpty(apn)) {
                // Lowercased with a fixed locale so the match does not change with the device
                // language.
                apn = apn.toLowerCase(Locale.US);
                for (int i = 0; i < APN_NAMES.length; i++) {
                    // This is a prefix match, so an APN with extra text after the name still
                    // matches. No name in the list is a prefix of another, so the order never
                    // decides the result.
                    if (apn.startsWith(APN_NAMES[i])) {
                        return i + 1;
                    }
                }
            }
        }
        return TYPE_UNKNOWN;
    }

    /**
     * True on a mobile connection that goes through a proxy (a WAP gateway).
     */
    public static boolean isWap() {
        NetworkInfo info = getActiveInfo(Global.getContext());
        // Wifi and no connection never count as WAP.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        // A default proxy host on a mobile link is taken as the WAP gateway.
        return !TextUtils.isEmpty(android.net.Proxy.getDefaultHost());
    }

    /**
     * "wifi", the APN name of a mobile connection (or its type name), "" with no connection.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Unlike getNetworkType, a network that is present but not connected still gets a name.
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        if (!TextUtils.isEmpty(apn)) {
            return apn.toLowerCase(Locale.US);
        }
        // Falls back to the type name, for example mobile, when the APN extra is empty.
        String name = info.getTypeName();
        return (name == null) ? "" : name.toLowerCase(Locale.US);
    }

    public static boolean isNetworkActive() {
        NetworkInfo info = getActiveInfo(Global.getContext());
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm == null) ? null : cm.getActiveNetworkInfo();
    }
}
