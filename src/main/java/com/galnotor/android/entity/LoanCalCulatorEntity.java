/*
 * Serializable titled item carrying two LoanCalculateContentEntity blocks, each pairing a money
 * figure with text.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanCalCulatorEntity implements Serializable{
	public String title;
	public LoanCalculateContentEntity content_one;
	public LoanCalculateContentEntity content_two;
}
