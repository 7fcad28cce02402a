/*
 * Serializable company details for an employed applicant. It holds name, free-text address,
 * province, city and area items, phone, entry date, income and position.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVResultJobEntity implements Serializable {
    // 公司名称/地址/电话/入职年月/职位名
    public String mStrCpName;
    public String workAddressStrs;
    public LoanPSelectAddressItemEntity mLocCpProvince;
    public LoanPSelectAddressItemEntity mLocCpCity;
    public LoanPSelectAddressItemEntity mLocCpArea;
    public String mStrCpAddr;
    public String mStrCpTel;
    public String mStrCpEntryDate;
    public String mStrIncome;
    public String mStrPosName;
    /**
     * These two fields start as empty strings rather than null, so reading them before assignment
     * gives "" and not null.
     */
    public String mStrStuIDCard = "";
    public String mStrStuUpload = ""; // 在职:个税证明或者社保记录/无业:失业证明
}
