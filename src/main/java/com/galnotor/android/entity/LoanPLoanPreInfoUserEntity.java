/*
 * Minimal user record with uid and phone, both strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPLoanPreInfoUserEntity implements Serializable {

	public String uid;
	public String phone;
}
