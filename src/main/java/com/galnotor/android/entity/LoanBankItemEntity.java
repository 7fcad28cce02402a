/*
 * One selectable bank, with its display name, code and logo, as listed in the user config.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 可选银行
 */
public class LoanBankItemEntity implements Serializable {
    public String bankname; // 银行名称
    public String bank_code;// 银行编码
    public String logo;     // 银行logo
}
