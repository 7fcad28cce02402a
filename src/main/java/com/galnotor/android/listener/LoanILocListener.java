/*
 * No-op locate callbacks: success with a VLoc, or failure with an error code and message.
 */
package com.galnotor.android.listener;

import com.galnotor.android.entity.VLoc;

public abstract class LoanILocListener {

    public void onLocSucc(VLoc loc) {
    }

    public void onLocFailure(int errorCode, String errMsg) {
    }
}
