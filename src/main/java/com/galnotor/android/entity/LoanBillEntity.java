/*
 * Repayment plan reply: a list of bill entries, one MyLoanEntity each.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 还款计划
 */
public class LoanBillEntity implements Serializable {
    public ArrayList<MyLoanEntity> loan_bill;// 账单列表
}
