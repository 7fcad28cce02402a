/*
 * Subclasses ViewPager, but its touch interception just calls the base class. It therefore behaves
 * like ViewPager and adds only the NoConfusion marker and a TAG constant.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.interfaces.NoConfusion;

public class MViewPager extends ViewPager implements NoConfusion {
    private final String TAG = "MViewPager";

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
