/*
 * A single callback that passes a web view's vertical scroll value y.
 */
package com.galnotor.android.listener;

public interface IWebViewListener {

	public void onWebViewScroll(int y);
}
