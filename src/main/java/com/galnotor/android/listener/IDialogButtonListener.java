/*
 * Dialog button callbacks with empty defaults; btnOk passes back an object and an index.
 */
package com.galnotor.android.listener;

public abstract class IDialogButtonListener {

    public void btnOk(Object obj, int index) {
    }

    public void btnCancle() {
    }
}
