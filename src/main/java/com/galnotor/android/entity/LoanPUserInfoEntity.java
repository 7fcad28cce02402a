/*
 * User profile reply in three groups: identity data from the real-name check, work or school data
 * matching work_type, and one contact together with the marriage status.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 用户资料：实名信息、学历/工作信息和联系人信息。
 */
public class LoanPUserInfoEntity implements Serializable {
    // 实名信息
    public int user_real;                    // 实名状态 2：通过 3：未通过
    /**
     * The similarity is kept as text, so it must be parsed before any numeric comparison.
     */
    public String be_idcard;                 // 人脸比对相似度，如 "0.85"
    public String full_name;                 // 姓名
    public String identity_number;           // 身份证号
    public String nationality;               // 民族
    public String issuing_authority;         // 签发机关
    public String address;                   // 身份证地址
    public String start_date;                // 有效期开始 yyyy-MM-dd
    public String end_date;                  // 有效期截止 yyyy-MM-dd
    public String idcard_information_pic_url;// 身份证正面（展示地址）
    public String idcard_national_pic_url;   // 身份证反面（展示地址）
    public String idcard_information_pic;    // 身份证正面（上传地址）
    public String idcard_national_pic;       // 身份证反面（上传地址）
    public String photo_living;              // 活体照片

    // 工作信息
    public String work_type;       // 工作状态 "1"：上班 "2"：学生 "3"：待业
    /**
     * The work_type above is a string from "1" to "3", unlike the int work_type in
     * LoanCLoanSecondEntity, so values copied between the two need converting.
     */
    public String work_name;       // 单位名称
    /**
     * The place name is a single comma-joined text of the province, city and county names, while
     * the three ids below hold the same place as separate fields.
     */
    public String work_area_name;  // 单位所在地 "省,市,县"
    public String work_province;   // 省id
    public String work_city;       // 市id
    public String work_area;       // 县id
    public String work_address;    // 单位地址
    public String work_phone;      // 单位电话
    public String position;        // 职位
    public String monthly_income;  // 月收入
    public String entry_date;      // 入职时间
    public String pic_education;   // 学历/工作证明照片

    // 学生信息
    public String university;          // 学校名称
    public String university_province; // 学校所在地
    public String university_campus;   // 校区
    public String university_address;  // 学校地址
    public String university_contact;  // 学校电话
    public String entrance_time;       // 入学时间
    public String entrance_xueli;      // 在读学历
    public String major;               // 专业
    public String education_system;    // 学制
    public String train_contact;       // 培训机构电话

    // 联系人信息
    public String marriage_status;   // 婚姻状况，从1开始的序号
    /**
     * Only one contact is held here, with its relation and phone.
     */
    public String contact1;          // 联系人姓名
    public String contact1_relation; // 联系人关系
    public String contact1_phone;    // 联系人电话
}
