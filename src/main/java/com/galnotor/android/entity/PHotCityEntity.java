/*
 * Serializable hot city entry. vIsFirst marks the city placed first.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PHotCityEntity implements Serializable {
    public String alpha;
    public String areaid;
    public String name;
    public String py;
    public boolean vIsFirst;// 是否排在城市第一位
}
