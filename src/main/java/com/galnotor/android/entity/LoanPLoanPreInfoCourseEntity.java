/*
 * Course details for an application: cid, name, type, days, price, and the minimum and maximum
 * amounts that may be applied for.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPLoanPreInfoCourseEntity implements Serializable {

	public int cid;
	public String class_name;
	public String class_type;
	public String class_days;
	public int class_price ;
	public int money_apply_min ;
	public int money_apply_max ;
}
