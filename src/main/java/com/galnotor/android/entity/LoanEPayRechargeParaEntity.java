/*
 * Recharge parameters: cid, lid, a bill_id passed through unchanged, and the ID-card holder's
 * name.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanEPayRechargeParaEntity implements Serializable {

	public String cid;
	public String lid;
	public int bill_id; //passinfo透传信息
	public String idCardName;//身份证姓名
	
}
