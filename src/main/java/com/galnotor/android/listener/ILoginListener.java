/*
 * Login outcome callbacks; every implementor must handle both success and failure.
 */
package com.galnotor.android.listener;

public interface ILoginListener {

    public void loginSucc();

    public void loginFail();
}
