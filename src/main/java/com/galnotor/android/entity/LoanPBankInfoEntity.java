/*
 * Compact bank info with numeric codes; buildBankInfoEntity turns it into a LoanPBankEntity.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPBankInfoEntity implements Serializable {
	public long bankcode;
	public String bankname;
	public String icon;
	public long bank_id;
	public String bank_account;

	/**
	 * Copies bank_account, bankname and icon, with icon becoming logo. bankcode becomes a decimal
	 * string, so 102 gives "102". bank_id is not copied, so it stays 0 on the new entity.
	 */
	public final LoanPBankEntity buildBankInfoEntity(){
		LoanPBankEntity entity = new LoanPBankEntity();
		entity.bank_account = bank_account;
		entity.bank_code = "" + bankcode;
		entity.bank_name = bankname;
		entity.logo = icon;
		return entity;
	}
}
