package com.galnotor.android.msglist.swipe;

/**
 * Creates the items of a {@link SwipeMenu}.
 */
public interface SwipeMenuCreator {

    /**
     * Implementations add items to the menu passed in rather than returning a new one.
     */
    void create(SwipeMenu menu);

}
