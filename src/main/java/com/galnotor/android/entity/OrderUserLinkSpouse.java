package com.galnotor.android.entity;

/**
 * Not Serializable, unlike the other entities here, so it cannot travel as a Serializable extra.
 */
public class OrderUserLinkSpouse {
    public String uid;
    public String orderId;
    public String spouseName;       // 配偶姓名
    public String spouseIdNo;       // 配偶身份证号
    public String spouseIdTyp;      // 证件类型  01：身份证,02：军官证,03：护照
    public String spouseMobile;     // 配偶联系方式
    public String spouseEmp;        // 工作单位名称
    public String spouseEmpTel;     // 单位电话
    public String spouseEmpTelSub;  // 单位电话 分机号
    public String spouseEmpProvince;// 单位地址省市县 - Province (市级用 ,拼接)省市县
    public String spouseEmpCity;    // 单位地址省市县 - City
    public String spouseEmpZone;    // 单位地址省市县 - Zone
    public String spouseEmpArea;    // 区->县->市的ID
    public String spouseEmpAddr;    // 单位地址详细地址
    /**
     * Display text only, kept apart from the Province, City and Zone fields.
     */
    public String wifeAddresStrs;   // 工作地址,展示用
}
