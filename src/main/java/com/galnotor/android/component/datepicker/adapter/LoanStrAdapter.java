/*
 * Supplies the wheel picker with a list of plain strings. getItemsCount and getItemText give the
 * rows, and getIndexByInfo finds the row of a given string so the wheel can be set to it. A null
 * list or an out-of-range position yields zero rows, null or empty text rather than an exception.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Wheel adapter over a list of plain strings.
 */
public class LoanStrAdapter extends LoanAbstractWheelTextAdapter {

    private List<String> mList;

    public LoanStrAdapter(Context context, List<String> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        // A null entry and an out-of-range position both show as an empty string.
        String str = getItemByPos(position);
        return str != null ? str : "";
    }

    @Override
    public int getItemsCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * The string at position, or null when there is none.
     */
    public String getItemByPos(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Index of the first string equal to info, or -1. Empty strings never match.
     */
    public int getIndexByInfo(String info) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                String str = mList.get(i);
                // isEmpty is checked first, so null entries are skipped without a
                // NullPointerException, and a null info never matches.
                if (!TextUtils.isEmpty(str) && str.equals(info)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
