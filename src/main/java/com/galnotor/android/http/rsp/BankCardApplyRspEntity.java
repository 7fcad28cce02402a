/*
 * Bank card apply response with only code and msg. code starts as an empty string and msg starts
 * as null.
 */
package com.galnotor.android.http.rsp;

public class BankCardApplyRspEntity {
	public String code = "";
	public String msg;
}
