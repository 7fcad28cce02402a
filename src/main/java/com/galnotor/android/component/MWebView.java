/*
 * Reports the vertical scroll offset of a WebView. After the base handling, each scroll change
 * passes the new top offset to the listener set through setIWebViewListener. With no listener set,
 * scrolls are simply not reported.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IWebViewListener;

public class MWebView extends WebView implements NoConfusion {
    private IWebViewListener mListener;
    public MWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWebView(Context context) {
        super(context);
    }

    public void setIWebViewListener(IWebViewListener l) {
        mListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the new top, is passed on; the horizontal and old offsets are not.
        if(mListener != null){
            mListener.onWebViewScroll(t);
        }
    }
}
