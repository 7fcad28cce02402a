/*
 * Holds a loan calculation result: a rate, the interest and principal totals, and the per-period
 * LoanCal list.
 */
package com.galnotor.android.entity;

import java.util.ArrayList;

public class LoanCalCulator {

	public String rate;
	public String totalNormIntAmt;
	public String totalPrcpAmt;
	public ArrayList<LoanCal> loanNos;
}
