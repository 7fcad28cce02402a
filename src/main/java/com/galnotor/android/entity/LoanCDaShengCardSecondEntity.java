/*
 * Local cache of the second step of this card application, holding every typed text and every
 * choice of that form as plain fields.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 大盛卡申请第二步的本地缓存
 */
public class LoanCDaShengCardSecondEntity implements Serializable {
    public String mName;          // 姓名
    public String mCardId;        // 身份证号
    public String mCardStartDate; // 身份证有效期开始日期
    public String mCardValidDate; // 身份证有效期
    public String mTel;           // 手机号
    /**
     * Starts true, so a new cache counts as the interest-free choice until it is set otherwise.
     */
    public boolean isFirstSelect = true;// 是否免息
    public String mClass;         // 班级口令
    public String mWeChat;        // 微信
    public String mZhifubao;      // 支付宝
    public String mTaobao;        // 淘宝
    public String mEmail;         // 邮箱
    public String mBlankType;     // 银行类别
    public String mBlankId;       // 银行卡号
    public String mDegree;        // 学历
    public String mEduSchool;     // 毕业学校
    public String mEduDate;       // 入学时间
    public String mMaritalStatus; // 婚姻状况
    public String mHouseStatus;   // 房产状况
    public String mWorkStatus;    // 工作现状
    public String mWorkType;      // 职业
    public String mClazzOpenTime; // 开班时间
    public String mClazzPeriod;   // 课程周期
    public String mMonthIncome;   // 月收入
    public String mCpName;        // 单位名称
    /**
     * The work and home addresses are kept as LoanPAddrEnity objects rather than text, and stay
     * null until they are set.
     */
    public LoanPAddrEnity mLocCpEntity;  // 单位地址电话
    public LoanPAddrEnity mLocHomeEntity;// 家庭住址
}
