/*
 * Response model that adds a message list page as data to the BaseEntity fields.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

import java.io.Serializable;

public class MsgListModle extends BaseEntity implements Serializable{
    public MsgListEntity data;
}
