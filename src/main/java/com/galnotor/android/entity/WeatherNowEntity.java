/*
 * Serializable current conditions: description text, temperature and condition code, each stored
 * as a string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class WeatherNowEntity implements Serializable{

    /**
     * 天气现象的文字描述 （参见天气代码）
     */
    public  String text;
    /**
     * 设备当前所采集的气温(摄氏度或华氏度)
     */
    public  String temperature;
    /**
     * 天气现象代号 0-38
     */
    public  String code;
}
