/*
 * Repayment data of an apply result, split into two stages of LoanCalculateContentEntity.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请结果中的还款信息
 */
public class LoanRepayInfoEntity implements Serializable {
    public LoanCalculateContentEntity content_one;// 第一段还款
    public LoanCalculateContentEntity content_two;// 第二段还款
}
