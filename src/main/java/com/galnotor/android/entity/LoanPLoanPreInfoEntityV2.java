/*
 * Configuration returned before a loan is requested: the loan products and courses on offer, the
 * organization, and switches that decide which photos and fields the form requires. The LEVEL_*
 * constants are plain ints grading levels from 1 to 3. toString prints every field for debugging.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanPLoanPreInfoEntityV2 implements Serializable {

    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    /**
     * A list, so several products and courses can be offered at once; either list may be null if
     * the data did not include it.
     */
    public ArrayList<LoanPLoanTypeEntity> loanProducts;  // 欠朋友产品
    public ArrayList<LoanPLoanPreInfoCourseEntity> course; // 课程
    public LoanOrgEntity org;   // 机构

    public String courseOpenDefaultTime;//开课时间默认值
    public boolean statement_pic;//是否有对比图
    public boolean train; //貸款接口上的两者只有一个为true

    /**
     * Java booleans default to false, so any switch that is never set leaves its step off.
     */
    public boolean idcard_person_pic_switch;//身份证人像面是否需要拍照
    public boolean school_pic_switch;//学信网认证是否需要拍照
    public boolean course_open_time_switch;//课程开课时间是否显示
    public boolean k12_relation_pic_switch;//k12学员集体照是否需要上传

    /**
     * Prints all ten fields; the two lists and org print through their own toString.
     */
    @Override
    public String toString() {
        return "LoanPLoanPreInfoEntityV2{" +
                "loanProducts=" + loanProducts +
                ", course=" + course +
                ", org=" + org +
                ", courseOpenDefaultTime='" + courseOpenDefaultTime + '\'' +
                ", statement_pic=" + statement_pic +
                ", train=" + train +
                ", idcard_person_pic_switch=" + idcard_person_pic_switch +
                ", school_pic_switch=" + school_pic_switch +
                ", course_open_time_switch=" + course_open_time_switch +
                ", k12_relation_pic_switch=" + k12_relation_pic_switch +
                '}';
    }
}
