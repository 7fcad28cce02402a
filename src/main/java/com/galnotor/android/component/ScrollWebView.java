/*
 * Reports scroll changes of a web view to one listener as reaching the end, reaching the top, or
 * an ordinary scroll. Each scroll event goes to exactly one of the three callbacks, checked in
 * that order.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

	public OnScrollChangeListener listener;

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ScrollWebView(Context context) {
		super(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener == null) {
			return;
		}
		//webView.getContentHeight() * webView.getScale() = 整个WebView的高度 
		//t + webView.getHeight() = 当前WebView底端的Y坐标
		if (this.getContentHeight() * this.getScale()-(this.getHeight()+this.getScrollY())<10) {
			listener.onPageEnd(l, t, oldl, oldt);
	    }else if (this.getScrollY() == 0) {
	    	listener.onPageTop(l, t, oldl, oldt);
	    }else{
	    	listener.onScrollChanged(l, t, oldl, oldt);
	    }
	}
	
	/**
	 * Setting null stops all callbacks, since onScrollChanged returns early without a listener.
	 */
	public void setOnScrollChangeListener(OnScrollChangeListener listener){
		this.listener = listener;
	}
	
	
	public static interface OnScrollChangeListener{
		public void onPageTop(int l, int t, int oldl, int oldt);
		public void onPageEnd(int l, int t, int oldl, int oldt);
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}

}
