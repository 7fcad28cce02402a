/*
 * Keeps horizontal drags from starting a pull-to-refresh. Once a gesture moves sideways more than
 * it moves down, this layout stops intercepting it until the next touch down, which leaves the
 * drag to a horizontal child such as a pager. canChildScrollUp replaces the default check for the
 * last child.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY, startX;
    //滑动距离及坐标
    private int mTouchSlop;
    //记录viewPager是否拖拽的标记
    private boolean mIsVpDragger;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets mTouchSlop. With the one-argument constructor it stays 0, so
        // any sideways move larger than the vertical one counts.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // Each new gesture starts undecided.
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                //判断标记是否为true
                if (mIsVpDragger) {
                    // Once a gesture is judged horizontal, it stays that way until up or cancel.
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                //如果x轴位移大于y轴，则判定为viewPager的拖拽
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean canChildScrollUp() {
        // Only the last child is checked.
        View mChildView = getChildAt(getChildCount() - 1);
        if (mChildView instanceof AbsListView) {
            final AbsListView view = (AbsListView) mChildView;
            // A list can still scroll up if it is past its first item, or if its first visible
            // child's top sits above the top padding. An empty list returns false, which allows
            // refresh.
            return view.getChildCount() > 0
                    && (view.getFirstVisiblePosition() > 0 || view.getChildAt(0)
                    .getTop() < view.getPaddingTop());
        } else {
            // For other views, -1 asks whether the view can scroll upward.
            return ViewCompat.canScrollVertically(mChildView, -1);
        }
    }

}
