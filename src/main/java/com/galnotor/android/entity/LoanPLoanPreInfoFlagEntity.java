/*
 * Holds a single simple flag.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPLoanPreInfoFlagEntity implements Serializable {

	public boolean simple;

}
