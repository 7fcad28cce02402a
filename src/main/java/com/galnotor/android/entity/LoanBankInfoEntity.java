/*
 * Card number and bank name of the receiving card in an apply result.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请结果中的收款银行卡
 */
public class LoanBankInfoEntity implements Serializable {
    public String bank_account;// 银行卡号
    public String bank_name;   // 银行名称
}
