/*
 * Serializable wrapper around a list of order entries.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListEntity implements Serializable {
    public ArrayList<OrderEntity> list;
}
