/*
 * Declares one contract: an item that reports an integer type.
 */
package com.galnotor.android.msglist.base;

public interface BaseItemListener {
    int getType();
}
