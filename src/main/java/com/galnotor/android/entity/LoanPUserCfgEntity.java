/*
 * User config reply: face recognition parameters, option lists for the form pickers, and the
 * selectable banks.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料配置：人脸识别的参数、各选择项的列表和可选银行。
 */
public class LoanPUserCfgEntity implements Serializable {
    public String verifyToken;// 人脸识别token
    public String bizId;      // 人脸识别业务id
    public String verified;   // 是否已认证
    public String requestId;  // 请求id
    public String order;      // 订单号

    /**
     * Each option list is a list of display strings, one per choice.
     */
    public List<String> marital_status;    // 婚姻状况
    public List<String> relations;         // 紧急联系人关系
    public List<String> highest_education; // 最高学历
    public List<String> profession;        // 职业
    public List<String> profession_xueli;  // 在读学历
    public List<String> work_profession;   // 职位

    public ArrayList<LoanBankItemEntity> bank_list;// 可选银行

    /**
     * 已婚用户的第一联系人只能选配偶
     */
    public static List<String> buildSpouseList() {
        // Builds a new one-item list on every call, so a caller may change it without touching any
        // other copy.
        List<String> list = new ArrayList<String>();
        list.add("配偶");
        return list;
    }
}
