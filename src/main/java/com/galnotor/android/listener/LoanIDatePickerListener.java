/*
 * No-op date picker callbacks for a picked LoanVDateEntity or a cancel.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.LoanVDateEntity;

public abstract class LoanIDatePickerListener {
	public void onPickerClick(LoanVDateEntity date) {

	}

	public void onPickCancle() {
	}
}
