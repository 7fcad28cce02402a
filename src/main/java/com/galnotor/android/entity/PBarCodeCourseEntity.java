/*
 * Serializable schedule entry from a scanned code. Times, ids and status all arrive as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PBarCodeCourseEntity implements Serializable {
    public String id;
    public String teacher_id;
    public String room_id;
    public String stime;
    public String etime;
    public String sid;
    public String class_id;
    public String outline_id;
    public String utime;
    /**
     * Status is a string code, not an int.
     */
    public String status;  //to-do(待签到),over(已完成),cancel(已完成)
}
