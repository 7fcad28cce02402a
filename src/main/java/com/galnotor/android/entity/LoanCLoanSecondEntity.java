/*
 * Local cache of the personal data step. The identity, contact and current address fields apply to
 * everyone, while the work, student and unemployed groups go with the matching work_type, and the
 * K12 group holds a second applicant. Addresses are stored as picked LoanPSelectAddressItemEntity
 * items, not as text.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请流程第二步（个人资料）的本地缓存，按工作类型分别保存工作、学生和待业的资料。
 */
public class LoanCLoanSecondEntity implements Serializable {
    // 个人资料
    public String name;              // 姓名
    public String id;                // 身份证号
    public String mIDVaildeDataStart;// 身份证有效期开始日期
    public String tel;               // 手机号
    public String wechat;            // 微信
    public String jd_id;             // 京东账号
    public String tmall_id;          // 淘宝账号
    public String qq;                // QQ
    public String email;             // 邮箱
    public String bankCard;          // 银行卡号
    public String cpName;            // 单位名称
    public String cpAddress;         // 单位地址
    public String cpTel;             // 单位电话
    public String clazz;             // 班级口令
    public String bankType;          // 银行类别
    /**
     * Defaults to 1, so a freshly created cache is treated as an office worker until another type
     * is chosen.
     */
    public int work_type = 1;        // 工作类型 1：上班族 2：学生 3：待业
    public String idcard_expire;     // 身份证有效期
    public String work_desc;         // 工作简介
    public String degree;            // 学历
    public String housestatus;       // 居住情况

    // 当前所在地
    public LoanPSelectAddressItemEntity mLocCurProvince;
    /**
     * The current location is three picks, province, city and area, each null until it is chosen.
     */
    public LoanPSelectAddressItemEntity mLocCurCity;
    public LoanPSelectAddressItemEntity mLocCurArea;
    public String home_address;      // 当前家庭住址
    public String marriageState;     // 婚姻状况

    // K12第二申请人
    public String second_idcard_name;  // 姓名
    /**
     * Holds the second applicant's ID data, together with the course timing fields.
     */
    public String second_idcard;       // 身份证号
    public String second_idcard_expire;// 身份证有效期
    public String second_idcard_start; // 身份证有效期开始日期
    public String course_open_time;    // 开课时间
    public String course_period;       // 课程周期

    // 上班族
    public String position;        // 职位
    public String monthly_income;  // 月收入
    public String cpEntryDate;     // 入职时间
    /**
     * The work address uses the same province, city and area picks as the current location.
     */
    public LoanPSelectAddressItemEntity mLocCpProvince;
    public LoanPSelectAddressItemEntity mLocCpCity;
    public LoanPSelectAddressItemEntity mLocCpArea;

    // 学生
    public String university;          // 学校名称
    public String university_address;  // 学校地址
    public String university_contact;  // 学校电话
    public String entrance_time;       // 入学年份
    public String entrance_xueli;      // 在读学历
    public String stuMajor;            // 专业
    public String stuSchLength;        // 学制
    /**
     * The school address adds a fourth pick, the school itself, after province, city and area.
     */
    public LoanPSelectAddressItemEntity mEntitySchPro;
    public LoanPSelectAddressItemEntity mEntitySchCity;
    public LoanPSelectAddressItemEntity mEntitySchArea;
    public LoanPSelectAddressItemEntity mEntitySchSch;

    // 待业
    public String train;          // 培训机构
    public String train_address;  // 培训机构地址
    public String train_contact;  // 培训机构电话
}
