/*
 * Plain holder for two string fields, with no behaviour of its own.
 */
package com.galnotor.android.entity;

public class VLoc {

	public String lo;
	public String la;
}
