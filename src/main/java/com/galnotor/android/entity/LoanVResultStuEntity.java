/*
 * Serializable school details for a student applicant: school name, address, length of study and
 * monthly living money, then enrollment year, major, degree level, phone and ID or upload fields.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVResultStuEntity implements Serializable {
    // 学校名称/地址/在学时长/每月生活费
    public String mStrSchName;
    public String schoolAddressStrs;

    /**
     * Province, city and area are chosen items, kept beside the free-text address strings.
     */
    public LoanPSelectAddressItemEntity mEntityPro;
    public LoanPSelectAddressItemEntity mEntityCity;
    public LoanPSelectAddressItemEntity mEntityArea;
    public String mStrSchAddr;
    public String mStrSchLength;
    public String mStrSchIncome;
    // 入学年份/专业名称/学历层次
    public String mStrInRollYear;
    public String mStrMajor;
    public String mStrInXueli;
    // 电话/学生证/上学证明
    public String mStrSchTel;
    public String mStrStuIDCard;
    public String mStrStuUpLoad;
}
