/*
 * Serializable result of a loan application. It carries a message, a success flag, a navigation
 * action code and the submitted entity, plus the payment money, order id and loan product.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请结果
 */
public class LoanVApplyResultEntity implements Serializable {
    // 页面跳转
    public static final int ACTION_BACK_HOME = 1;
    public static final int ACTION_DETAIL = 2;
    public static final int ACTION_NORMAL = 3;

    public String content;
    /**
     * Compared against the ACTION_ constants. The default of 0 matches none of them.
     */
    public int action;
    public boolean isSucc;
    public LoanPApplyEntity vEntity;

    // 带回支付结果
    public String money;
    public String orderId;
    public String loanProduct;
}
