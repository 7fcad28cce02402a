/*
 * Serializable school or shop entry for the home list. Coordinates, distance and score are
 * strings, while focus, course and teacher counts are ints.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PHomeSchoolEntity implements Serializable {

    private static final long serialVersionUID = -8828699125139674998L;
    public String address;
    public String cid2;
    public String distance;
    public String id;
    public int isFocus;
    public String logo;
    public int num_focus;
    public String lng;
    public String name;
    public String phone;
    public String lat;
    public String score;
    public int status;
    public String desp;
    public int vPage;
    public String shop_name;//课程名
    public long areaid;
    public String index_name; //首字母，用来分组
    public String banner; //升学 - 列表背景
    /**
     * Loan flag: 0 means no loan, 1 means loan allowed.
     */
    public int can_loan; // 0:表示不能贷款,1表示能贷款
    public int num_course;
    public int num_teacher;

}
