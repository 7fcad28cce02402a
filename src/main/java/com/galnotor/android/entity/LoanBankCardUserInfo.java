/*
 * Holds the real name from the bank card list; toString prints only that name, quoted, inside the
 * class name.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 银行卡列表中的实名用户信息
 */
public class LoanBankCardUserInfo implements Serializable {
    public String full_name;// 真实姓名

    @Override
    public String toString() {
        return "LoanBankCardUserInfo{" +
                "full_name='" + full_name + '\'' +
                '}';
    }
}
