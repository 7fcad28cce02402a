/*
 * Local cache of the emergency contacts step: two contacts, each with a name, phone and relation.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请流程第三步（紧急联系人）的本地缓存
 */
public class LoanCLoanThirdEntity implements Serializable {
    public String name1;// 第一联系人姓名
    public String tel1; // 第一联系人电话
    public String rela1;// 第一联系人关系
    public String name2;// 第二联系人姓名
    public String tel2; // 第二联系人电话
    public String rela2;// 第二联系人关系

    /**
     * 清空两个联系人
     */
    public void clear() {
        // Resets every field to an empty string rather than null, so reading a cleared field never
        // yields null.
        name1 = "";
        tel1 = "";
        rela1 = "";
        name2 = "";
        tel2 = "";
        rela2 = "";
    }
}
