/*
 * Serializable child category. Its id and pid are long, while the parent category's id is int.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PChildEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public long id;
    public long pid;
    public String name; //分类名称
    public int seq;
    public int tradeid;
    public int status;//状态
    public String logo;
    public int type;
    public String s_logo;
}
