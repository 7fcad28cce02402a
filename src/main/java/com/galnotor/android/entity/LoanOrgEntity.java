/*
 * Organization reference pairing a display name with its integer oid.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanOrgEntity implements Serializable {

	public String org_name;
	public int oid;
}
