/*
 * A single callback that reports whether a radio item is now checked.
 */
package com.galnotor.android.listener;

public interface LoanIRadioListener {

	public void onItemSelect(boolean checked);
}
