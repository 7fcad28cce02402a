/*
 * Click callback whose flag tells the listener whether the action confirmed.
 */
package com.galnotor.android.interfaces;

public interface ImgClickListener {

    void clicked(boolean isConfirm);
}
