/*
 * Result of a recharge payment, holding the trade number and an amount in fen.
 */
package com.galnotor.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LoanEPayRechargeEntity implements Serializable {
	
	public String tradeNo; //支付流水号
	public int moneyFen; //还款金额，单位分
	
	/**
	 * Returns false when tradeNo is null or empty; moneyFen is not consulted.
	 */
	public boolean isSucc(){
		return !TextUtils.isEmpty(tradeNo);
	}
	
}
