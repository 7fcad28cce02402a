/*
 * Serializable weather reply that combines a location, current conditions, the local last-update
 * time and a quote.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class WeatherEntity implements Serializable{

	 /**
     * 地理位置信息
     */
    public WeatherLocationEntity location;
    /**
     * 天气实况
     */
    public WeatherNowEntity now;
    /**
     * 最后更新(本地时间)
     */
    public String last_update;

    /**
     * 格言
     */
    public String quote;
}
