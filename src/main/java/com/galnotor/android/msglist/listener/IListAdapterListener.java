/*
 * Two callbacks, lockPage and resetLock, taking no arguments.
 */
package com.galnotor.android.msglist.listener;

public interface IListAdapterListener {
	public void lockPage();
	public void resetLock();
}
