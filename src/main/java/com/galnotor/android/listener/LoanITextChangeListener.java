/*
 * A single callback that delivers the new text whenever the watched text changes.
 */
package com.galnotor.android.listener;

public interface LoanITextChangeListener {
     void onTxtChanged(String newTxt);
}
