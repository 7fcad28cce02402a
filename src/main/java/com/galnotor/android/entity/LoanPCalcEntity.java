/*
 * Calculation payload grouping an amount string with the bill, real-name info and available bank
 * cards.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

public class LoanPCalcEntity implements Serializable {
	public String amount;
	public LoanPBillEntity bill;
	public LoanPRealEntity real;
	public List<LoanPBankEntity> banks;
}
