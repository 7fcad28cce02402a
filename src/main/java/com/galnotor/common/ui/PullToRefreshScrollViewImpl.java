/*
 * A pull-to-refresh scroll view that only forwards the code constructor and the layout-inflation
 * constructor to PullToRefreshScrollView.
 */
package com.galnotor.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 下拉刷新的 ScrollView（首页使用）。
 * Children declared inside it in a layout go into the inner ScrollView. The mode comes from the
 * layout's ptrMode and defaults to pull from the top.
 */
public class PullToRefreshScrollViewImpl extends PullToRefreshScrollView {

	public PullToRefreshScrollViewImpl(Context context) {
		super(context);
	}

	public PullToRefreshScrollViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
