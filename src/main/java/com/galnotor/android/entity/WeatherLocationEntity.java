/*
 * Serializable place that a weather reply refers to: id, name, path, country, time zone and UTC
 * offset. All are strings, so the offset must be parsed before any arithmetic.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class WeatherLocationEntity implements Serializable{

	 /**
     * 地点id
     */
    public  String id;
    /**
     * 地点名字(中文)
     */
    public  String name;
    /**
     * 地点路径
     */
    public  String pathl;
    /**
     * 国家
     */
    public  String country;
    /**
     * 时区
     */
    public  String timezone;
    /**
     * 与UTC时间差
     */
    public  String timezone_offset;
}
