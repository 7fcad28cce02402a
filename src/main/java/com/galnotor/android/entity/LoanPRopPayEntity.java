/*
 * Payment confirmation input: ID-card name, bank info, phone and the entered code.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPRopPayEntity implements Serializable {
	public String idcard_name;
	public LoanPBankInfoEntity bank_info;
	public String phone;
	public String code;
}
