/*
 * Response wrapper extending BaseEntity whose data payload is a LoanPUserCfgEntity.
 */
package com.galnotor.android.entity;

import com.galnotor.android.http.rsp.BaseEntity;

import java.io.Serializable;

public class LoanIDModle extends BaseEntity implements Serializable {

	public LoanPUserCfgEntity data;

}
