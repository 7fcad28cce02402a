/*
 * A single callback that delivers the edit field's new text after it changes.
 */
package com.galnotor.android.listener;

public interface LoanIEditTxtListener {

	 void onEditTxtChange(String newTxt);
}
