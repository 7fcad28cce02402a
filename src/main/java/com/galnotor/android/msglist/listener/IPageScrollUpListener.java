/*
 * One callback, onScrollUp, with no arguments or result.
 */
package com.galnotor.android.msglist.listener;

public interface IPageScrollUpListener {
    void onScrollUp();
}
