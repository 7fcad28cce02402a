/*
 * Two click callbacks, one for the course open time field and one for the review time field.
 */
package com.galnotor.android.listener;

public interface LoanIApplyStuItemListener {

    public void courseOpenTimeClick();

    public void reviewTimeClick();
}
