package com.galnotor.android.entity;

import java.io.Serializable;

public class PClassDetailScheduleItemEntity implements Serializable {
    public String id;
    public String sid;
    public String stime; //上课时间 该字段无用
    public String etime; //下课时间 该字段无用
    public String status_name; //进行到 - 计算类型
    /**
     * Check id only when status is 0.
     */
    public int status;//0. 未上课,看id(id为1时,显示"结课评价")1. 正在上课 2.已上课
    public String room_id;
    public String room;
    public String teacher;
    /**
     * Use interval and day for display, since stime and etime are marked unused.
     */
    public String interval; //时间段
    public String day; //时间段 - 天
    public String teacher_id;
    public String class_id;
    public String outline_id;
    public String ctime;
    public String utime;
}
