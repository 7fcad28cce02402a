/*
 * Holds an instalment trial result, both as raw doubles and as display floats.
 */
package com.galnotor.android.entity;

import com.galnotor.android.util.LoanCalUtils;

/**
 * 分期试算结果。first/second/total 为计算值，merger 后 firstInt/secondInt/totalInt 为保留两位小数（四舍五入）的展示值。
 */
public class LoanRLoanResultEntity {
    public double first;   // 第一段每期还款
    public double second;  // 第二段每期还款
    public double total;   // 总还款

    public float firstInt;
    public float secondInt;
    public float totalInt;

    /**
     * 把计算值合并为展示用的金额
     */
    public void merger() {
        // The display fields stay 0 until merger runs, so it must be called after first, second
        // and total are set.
        firstInt = LoanCalUtils.valFormate(first);
        secondInt = LoanCalUtils.valFormate(second);
        totalInt = LoanCalUtils.valFormate(total);
    }
}
