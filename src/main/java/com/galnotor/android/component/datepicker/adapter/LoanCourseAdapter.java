/*
 * Exposes a list of course entities to a text wheel: each row shows the entity's class_name,
 * getItemByPos maps a wheel position back to its entity, and getIndexByInfo finds the position to
 * preselect from a name. A null list behaves as an empty wheel with zero items.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galnotor.android.entity.LoanPLoanPreInfoCourseEntity;

import java.util.ArrayList;

public class LoanCourseAdapter extends LoanAbstractWheelTextAdapter {

    private ArrayList<LoanPLoanPreInfoCourseEntity> mList;

    public LoanCourseAdapter(Context context, ArrayList<LoanPLoanPreInfoCourseEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        LoanPLoanPreInfoCourseEntity entity = getItemByPos(position);
        // A missing entity yields an empty string rather than null, so the row renders blank.
        return entity != null ? entity.class_name : "";
    }

    public LoanPLoanPreInfoCourseEntity getItemByPos(int position) {
        if (mList != null && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mList != null ? mList.size() : 0;
    }

    public int getIndexByInfo(String info) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                LoanPLoanPreInfoCourseEntity entity = mList.get(i);
                // Empty names are skipped, so searching for "" returns -1; with duplicate names
                // the lowest index wins.
                if (entity != null && !TextUtils.isEmpty(entity.class_name) && entity.class_name.equals(info)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
