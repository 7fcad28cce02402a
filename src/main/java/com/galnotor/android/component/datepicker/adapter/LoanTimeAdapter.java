/*
 * Shows each time entity's buildTime() text as one wheel row; a null list gives zero rows and
 * blank text.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;

import com.galnotor.android.entity.LoanVTimeEntity;

import java.util.List;

public class LoanTimeAdapter extends LoanAbstractWheelTextAdapter {

    private List<LoanVTimeEntity> mList;

    public LoanTimeAdapter(Context context, List<LoanVTimeEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        // A position at or past the size produces "" instead of reaching the list.
        if (mList != null && position < mList.size()) {
            return mList.get(position).buildTime();
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return mList != null ? mList.size() : 0;
    }
}
