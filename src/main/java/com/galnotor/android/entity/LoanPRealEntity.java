/*
 * Real-name record holding only the full_name string.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPRealEntity implements Serializable {
	public String full_name;
}
