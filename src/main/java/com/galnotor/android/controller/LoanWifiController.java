/*
 * Keeps one shared controller that caches whether the device is on Wi-Fi and, on request, the
 * current network's SSID and BSSID. Building it fills that cache and registers a receiver for
 * connectivity-change broadcasts. notifyNetInfo drops the cached entity, so the next getWifiEntity
 * call reads WifiManager again.
 */
package com.galnotor.android.controller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.receiver.LoanNetReceiver;
import com.galnotor.android.util.LoanAPNUtils;

public class LoanWifiController {
    private final String TAG = getClass().getSimpleName();
    private static LoanWifiController instance;
    private boolean isWifi;
    private LoanBWifiEntity wifiEntity;

    /**
     * The instance is created only on the first call, so the receiver registration in the
     * constructor runs once per loaded class.
     */
    public final static LoanWifiController getInstance() {
        if (instance == null) {
            instance = new LoanWifiController();
        }
        return instance;
    }

    private LoanWifiController() {
        notifyNetInfo();
        Context c = Global.getContext();
        LoanNetReceiver receiver = new LoanNetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // unregistering a receiver that was never registered throws; that must not skip registration
        try {
            c.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        // A failed registration is ignored, so the controller still works from its initial values.
        try {
            c.registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when WifiManager, its connection info or the SSID is missing, and nothing is
     * cached then, so the next call tries again.
     */
    public LoanBWifiEntity getWifiEntity() {
        if (wifiEntity == null) {
            WifiManager wm = (WifiManager) Global.getContext().getApplicationContext().getSystemService("wifi");
            if (wm != null) {
                WifiInfo info = wm.getConnectionInfo();
                if (info != null && info.getSSID() != null) {
                    String ssid = info.getSSID();
                    // strip the surrounding quotes of the reported SSID
                    if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        // The length check keeps a lone quote, which both starts and ends with a
                        // quote, from reaching substring(1, 0), which would throw.
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    String mac = info.getBSSID();
                    LoanBWifiEntity we = new LoanBWifiEntity();
                    we.ssid = ssid;
                    we.mac = mac;
                    wifiEntity = we;
                }
            }
        }
        return wifiEntity;
    }

    public void notifyNetInfo() {
        // Clearing the entity forces getWifiEntity to query the current network instead of
        // returning stale SSID and BSSID values.
        wifiEntity = null;
        isWifi = LoanAPNUtils.isWifi();
    }

    public boolean isWifi() {
        return isWifi;
    }
}
