/*
 * Base class whose scroll callbacks are empty, so subclasses override only what they need.
 */
package com.galnotor.android.msglist.listener;

public abstract class IPageScrollListener {
	public final static int PAGE_MAX_OFFET = 10000;

	public void onPageScroll(int position){
		
	}
	public void onScrollChangeState(int state){
	}
}
