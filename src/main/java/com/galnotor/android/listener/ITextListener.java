/*
 * A single callback that reports whether a text field is currently empty.
 */
package com.galnotor.android.listener;

public interface ITextListener {
    public void onTxtState(boolean isEmpty);
}
