/*
 * Serializable scan result: student info, schedule list, a result type code, and course and class
 * names.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PBarCodeEntity implements Serializable {
    public PStuInfoEntity stuinfo;
    public ArrayList<PBarCodeCourseEntity> schedules;
    public int type;         //扫码结果  1有未签  2残缺  3正常
    public String courseid;  //课程ID
    public String coursename;
    public String classname; //班级名
}
