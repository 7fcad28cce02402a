/*
 * Grid view that measures to the full height of its content rather than a scrollable window, so
 * every cell is laid out at once.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.galnotor.android.interfaces.NoConfusion;

public class LoanMGirdView extends GridView implements NoConfusion{
    public LoanMGirdView(Context context) {
        super(context);
    }

    public LoanMGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanMGirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 让高度按全部内容展开，便于嵌套在滚动视图中
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits a MeasureSpec reserves for size, and AT_MOST
        // lets the grid report as much height as its rows need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }




}
