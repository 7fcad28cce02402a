/*
 * Holds a Context and, in the order they are added, the views a SwipeMenuCreator supplies as swipe
 * buttons.
 */
package com.galnotor.android.msglist.swipe;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row is swiped. A {@link SwipeMenuCreator} fills it with
 * addMenuItem.
 */
public class SwipeMenu {

    private Context mContext;
    private List<View> mItems;

    public SwipeMenu(Context context) {
        mContext = context;
        mItems = new ArrayList<View>();
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(View item) {
        mItems.add(item);
    }

    public List<View> getMenuItems() {
        // The live list is returned, so changes a caller makes to it show up in the menu.
        return mItems;
    }
}
