/*
 * Response wrapper extending BaseEntity whose data payload is a LoanCalCulator.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

public class LoanCalCulatorModle extends BaseEntity{
	public LoanCalCulator data;
}
