/*
 * Application result holding an integer lid, the resource company, and the repayment and bank info
 * objects.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPApplyEntity implements Serializable {
	public int lid;
	public String resource_company;
	public LoanRepayInfoEntity repay_info;
	public LoanBankInfoEntity bank_info;
}
