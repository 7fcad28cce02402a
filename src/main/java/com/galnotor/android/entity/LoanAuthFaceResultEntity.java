/*
 * Carries what face recognition and the ID card scan returned, and then serves as the source of
 * the ID card submission.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 人脸识别及身份证信息的结果，也是身份证信息提交的数据来源。
 */
public class LoanAuthFaceResultEntity implements Serializable {
    public String id_name;       // 姓名
    public String state_id;      // 民族
    public String branch_issued; // 签发机关
    public String id_no;         // 身份证号
    public String addr_card;     // 身份证地址
    public String idcard_pic;    // 身份证正面
    public String idcard_pic_back;// 身份证反面
    public String isUd;          // 认证订单号
    public String ret_msg;       // 校验失败的提示
    public String str_start;     // 证件有效期开始日期 yyyy-MM-dd
    public String str_period;    // 证件有效期截止日期 yyyy-MM-dd
    public String orderId;       // 订单id
    public String faceRecoSocre; // 人脸比对评分
    public String htzp;          // 活体照片
    public boolean isSucc;       // 是否校验通过

    /**
     * 证件有效期开始日期
     */
    public String getIDCardStartTime() {
        // Both getters hand back the stored text as it is, with no date parsing, so a malformed or
        // null value reaches the caller unchanged.
        return str_start;
    }

    /**
     * 证件有效期截止日期
     */
    public String getIDCardEndTime() {
        return str_period;
    }
}
