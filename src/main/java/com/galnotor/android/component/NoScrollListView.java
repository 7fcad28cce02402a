/*
 * Makes a ListView report the full height of all its rows instead of a scrolling window, so it can
 * sit inside a scrolling parent.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.galnotor.android.interfaces.NoConfusion;

/**
 * 禁止滚动的listview
 */
public class NoScrollListView extends ListView implements NoConfusion {
    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so the size is shifted to fit the
        // remaining bits. AT_MOST with this huge bound makes ListView measure every row.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
