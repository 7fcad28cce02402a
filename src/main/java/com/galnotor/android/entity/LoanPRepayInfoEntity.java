package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 还款 信息
 */
public class LoanPRepayInfoEntity implements Serializable {

	public String lid;//贷款ID
	/**
	 * Several ids join with commas, such as "101,102"; amount is their combined fee.
	 */
	public String bill_id;//account.repaymentSchedule返回的$list[].bills[].bill_id，日期合并传多个, 以英文逗号分隔
	public String amount;//此费用为银行返回的还款计划中对应的bill_id的 费用总和
}
