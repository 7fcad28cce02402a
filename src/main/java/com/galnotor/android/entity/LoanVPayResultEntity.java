/*
 * Serializable outcome of a payment: success flag, amount, pay type, a WeChat flag, a time value
 * and the failure reason.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanVPayResultEntity implements Serializable {
    public boolean isSucc;
    public String money;
    public String payType;
    public boolean isWeChat;
    public long time;
    public String strReason; // 支付失败的原因
}
