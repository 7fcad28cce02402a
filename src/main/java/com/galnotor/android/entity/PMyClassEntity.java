/*
 * Serializable class in the user's list. Ids and dates are strings. unsign, status and signbtn are
 * int flags or counts from the server.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PMyClassEntity implements Serializable {
    public String id;
    public String sid;
    public String name;
    public String leader_id;
    public String student_num;
    public String course_id;
    public String desc;
    public String open;
    public String stime;
    public String etime;
    public String ctime;
    public String utime;
    public String arrange;
    public String qrcode;
    public int unsign;
    public int status;
    public int signbtn;
}
