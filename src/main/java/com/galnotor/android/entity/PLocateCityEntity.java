/*
 * Serializable located city. unservice is a boxed Boolean, so it can be null.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PLocateCityEntity implements Serializable {
    public PLocateItemEntity byLngAndLat;
    public Boolean unservice;
}
