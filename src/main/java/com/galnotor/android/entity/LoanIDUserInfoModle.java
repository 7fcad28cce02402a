/*
 * Response wrapper extending BaseEntity whose data payload is a LoanPUserInfoEntity.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

import java.io.Serializable;

public class LoanIDUserInfoModle extends BaseEntity implements Serializable{
	public LoanPUserInfoEntity data;
}
