package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 银行卡拍照识别结果
 */
public class BankPicEntity implements Serializable {
    /**
     * Serializable holder of three strings: card number, bank code and bank name.
     */
    public String bank_account;// 银行卡号
    public String bank_code;   // 银行编码
    public String bank_name;   // 银行名称
}
