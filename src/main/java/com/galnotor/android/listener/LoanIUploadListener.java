/*
 * An upload contract in which subclasses must implement upload, while the success and error
 * callbacks default to doing nothing.
 */
package com.galnotor.android.listener;

public abstract class LoanIUploadListener {

    public abstract void upload(long uid, long id, String type, int index);

    /**
     * The success and error callbacks both carry the slot index and two URL strings.
     */
    public void uploadItemSucc(int index, String iDCardUrlS, String iDCardUrlH) {

    }

    ;

    public void uploadError(int index, String iDCardUrlS, String iDCardUrlH) {

    }
}
