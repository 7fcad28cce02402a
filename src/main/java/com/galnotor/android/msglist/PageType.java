/*
 * Static paging helpers; pages are numbered from 1.
 */
package com.galnotor.android.msglist;

import com.galnotor.android.entity.PPageEntity;

/**
 * Paging helpers for the list pages.
 */
public class PageType {

    /** 第一页的页码 */
    public static final int FIRST_PAGE = 1;

    /**
     * The page to ask for next: the first page when no page has been loaded yet, otherwise the
     * page after the last one received.
     */
    public static int getNextPage(PPageEntity page) {
        if (page == null) {
            return FIRST_PAGE;
        }
        // Example: after the first page p is 1, so 2 is asked for next; hasnext is not checked
        // here.
        return page.p + 1;
    }
}
