/*
 * Serializable class detail. It holds class ids, dates, an arrangement text, a QR code string and
 * a nested course info record.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PClassDetailInfoEntity implements Serializable {
    public String id;
    public String sid;
    public String name; //班级名字
    public String leader_id;
    public String course_id;
    public String student_num;
    public String desc;
    public String open;
    public String stime;
    public String etime;
    public String arrange; //上课安排
    public String qrcode;
    public PClassDetailCourseInfo course_info;
    public String ctime;
    public String utime;
    public int status;
}
