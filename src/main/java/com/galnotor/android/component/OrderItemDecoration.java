/*
 * Gives every item in a RecyclerView an inset of leftSpace on the left and right and a gap of
 * space above it, including the first item. For example, (12, 16) gives 16 px on both sides and 12
 * px on top.
 */
package com.galnotor.android.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OrderItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int leftSpace;

    public OrderItemDecoration(int space,int leftSpace) {
        this.space = space;
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call resets the rect, so the bottom inset stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpace;
        outRect.right = leftSpace;
        outRect.top = space;

    }
}
