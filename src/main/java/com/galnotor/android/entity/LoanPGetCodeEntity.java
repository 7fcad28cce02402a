/*
 * Reply carrying a single integer result.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPGetCodeEntity implements Serializable {
	public int result;
}
