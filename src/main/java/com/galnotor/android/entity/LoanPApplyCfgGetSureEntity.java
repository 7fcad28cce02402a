/*
 * Confirmation data for an application: ID card number and name, phone, bank info and an integer
 * function_control value.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPApplyCfgGetSureEntity implements Serializable {
	public String idcard;
	public String idcard_name;
	public String phone;
	public LoanPBankInfoEntity bank_info;
	public int function_control;
}
