/*
 * Serializable area record linked to its parent by parentid, with a display name joined from the
 * parent and sort order.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PAreaItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int areaid;   //区域ID
    public String name;     //区域中文名称
    public int parentid;    //父ID
    public String joinname; //父名称+当前名称
    public int vieworder;//查看顺序
}
