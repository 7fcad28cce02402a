/*
 * Reply of the profile status query: each int step counts as done only when it equals 2, and the
 * two flags plus the order and channel ids travel alongside.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 用户资料的完成状态（/front/user/userstatus）。各项为 2 表示已完成。
 */
public class IdentityEntity implements Serializable {
    public int user_real;      // 身份认证状态 2：已完成
    public int user_bank;      // 银行卡状态 2：已完成
    public int user_contact;   // 联系人状态 2：已完成
    public int user_work;      // 学历/工作状态 2：已完成
    public int user_phonebook; // 通讯录状态 2：已完成
    public boolean user_loaning;     // 是否有进行中的贷款
    public boolean user_bank_disable;// 银行卡是否不可修改
    public String orderId;     // 订单id
    public String channelType; // 渠道标识
}
