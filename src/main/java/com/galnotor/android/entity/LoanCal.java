package com.galnotor.android.entity;

/**
 * One installment row of a repayment plan; amounts are fen strings, so "193249" is 1932.49 yuan.
 */
public class LoanCal {
	/**
	 * "perdNo": "1", //分期期数 "psNormIntAmt": "2403", //单期利息 单位分 "psPrcpAmt":
	 * "193249" //单期本金 单位分
	 */
	public String perdNo;
	public String psNormIntAmt;
	public String psPrcpAmt;
}
