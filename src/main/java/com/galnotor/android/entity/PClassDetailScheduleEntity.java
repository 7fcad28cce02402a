/*
 * Serializable page of class schedule items with its paging data.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PClassDetailScheduleEntity implements Serializable {
    public PPageEntity page;
    public ArrayList<PClassDetailScheduleItemEntity> schedule;
}
