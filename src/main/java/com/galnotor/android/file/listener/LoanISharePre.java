/*
 * Interface with one no-argument method, clearFile, returning nothing.
 */
package com.galnotor.android.file.listener;

public interface LoanISharePre {

	public void clearFile();
}
