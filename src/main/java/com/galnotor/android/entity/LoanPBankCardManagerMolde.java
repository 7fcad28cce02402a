/*
 * Response wrapper extending BaseEntity whose data payload is a LoanPBankCardManagerEntity.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

public class LoanPBankCardManagerMolde extends BaseEntity {
	public LoanPBankCardManagerEntity data;
}
