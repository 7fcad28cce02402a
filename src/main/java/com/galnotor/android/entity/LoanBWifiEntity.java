/*
 * Plain holder for the name and router address of the current Wi-Fi.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 当前连接的wifi信息
 */
public class LoanBWifiEntity implements Serializable {
    public String ssid;// wifi名称
    public String mac; // 路由器mac地址(BSSID)
}
