/*
 * Bill reference holding a bill_id and its installment_plan, both as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPBillEntity implements Serializable {
	public String bill_id;
	public String installment_plan;
}
