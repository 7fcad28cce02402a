/*
 * Serializable top-level course category with a list of child categories.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PCatCourseEntity implements Serializable {
    private static final long serialVersionUID = 8161937569164119277L;
    public int id;
    public String name; //分类名称
    public int seq;
    public int pid;
    public int status;//状态
    public String logo;
    public int type;
    public String s_logo;
    public int tradeid;
    public ArrayList<PChildEntity> child;

    /**
     * Fixed negative category ids set aside for the hot group and the other group.
     */
    public static final int CAT_HOT = -100;
    public static final int CAT_OTHER = -101;
}
