/*
 * Serializable page of messages, with page, size and total kept as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgListEntity implements Serializable{
    public ArrayList<MsgEntity> list;
    public String page;
    public String pagesize;
    public String total;
}
