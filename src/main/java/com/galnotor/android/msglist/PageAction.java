/*
 * A stateless two-constant enum; it holds no page numbers or rows.
 */
package com.galnotor.android.msglist;

/**
 * What a list request was sent for: TYPE_REFRESH replaces the rows with the first page,
 * TYPE_LOAD_MORE appends the next page.
 */
public enum PageAction {
    TYPE_REFRESH,
    TYPE_LOAD_MORE
}
