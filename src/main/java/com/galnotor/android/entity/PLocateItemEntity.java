/*
 * Serializable located area: name, id and two romanised name forms.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PLocateItemEntity implements Serializable {
    public String name;
    public String areaid;
    public String py;
    public String jpy;//机充区域英文
}
