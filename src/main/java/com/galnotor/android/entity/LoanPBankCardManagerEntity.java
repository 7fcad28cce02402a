/*
 * Bank-card management payload holding the user's card list and real-name info; toString prints
 * both.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

public class LoanPBankCardManagerEntity implements Serializable {

	public List<LoanPBankEntity> banks;

	public LoanBankCardUserInfo user_real;

	@Override
	public String toString() {
		return "LoanPBankCardManagerEntity{" +
				"banks=" + banks +
				", user_real=" + user_real +
				'}';
	}
}
