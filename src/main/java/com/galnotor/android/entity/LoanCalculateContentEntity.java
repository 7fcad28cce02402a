/*
 * Serializable pair of a money string and its content text.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanCalculateContentEntity implements Serializable{
	public String money;
	public String content;
}
