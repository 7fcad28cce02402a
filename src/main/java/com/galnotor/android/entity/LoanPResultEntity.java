/*
 * Loan application outcome with the lid, cid, sid and uid ids, plus loan day, type, money and pay
 * type, all kept as strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPResultEntity implements Serializable {

	public String lid;
	public String cid;
	public String sid;
	public String uid;
	public String loan_day;
	public String loan_type;
	public String loan_money;
	public String pay_type;
}
