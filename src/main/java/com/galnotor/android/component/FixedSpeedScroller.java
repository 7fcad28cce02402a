/*
 * Scroller that ignores the duration a caller passes to startScroll and always scrolls for
 * mDuration milliseconds; setmDuration changes that length for scrolls started after the call.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 翻页用的固定时长 Scroller：every scroll takes mDuration ms, whatever duration the
 * pager asks for.
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Default of 500 ms, read again on every startScroll call.
	 */
	private int mDuration = 500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setmDuration(int duration) {
		this.mDuration = duration;
	}
}
