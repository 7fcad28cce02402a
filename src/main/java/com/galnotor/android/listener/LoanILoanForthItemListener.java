/*
 * Two click callbacks, one for an item's flag image and one for its text.
 */
package com.galnotor.android.listener;

public interface LoanILoanForthItemListener {

	public void onImgFlagClick();

	public void onTxtClick();
}
