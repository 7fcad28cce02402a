/*
 * Serializable sign-in record with student and class names, and start and end times kept as
 * strings.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class PSignInEntity implements Serializable{

	public String stuname;

	public String classname;
	/** 开始时间 */
	public String stime;
	/** 结束时间 */
	public String etime;
}
