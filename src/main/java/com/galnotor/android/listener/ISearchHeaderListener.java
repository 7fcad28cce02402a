/*
 * No-op search header callbacks for submitting, text changes and cancelling.
 */
package com.galnotor.android.listener;

public abstract class ISearchHeaderListener {
    public void onSearch(String key) {
    }

    public void onAfterTxtChanged(String key) {
    }

    public void onTxtCancle() {
    }
}
