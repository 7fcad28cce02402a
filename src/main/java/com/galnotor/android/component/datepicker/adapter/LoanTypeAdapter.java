/*
 * Backs a wheel with loan type entities shown by name, with position-to-entity lookup and
 * name-to-position search. Unlike LoanProductAdapter, it accepts any List and does not skip empty
 * names when searching.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;

import com.galnotor.android.entity.LoanPLoanTypeEntity;

import java.util.List;

public class LoanTypeAdapter extends LoanAbstractWheelTextAdapter {

    private List<LoanPLoanTypeEntity> mList;

    public LoanTypeAdapter(Context context, List<LoanPLoanTypeEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        LoanPLoanTypeEntity entity = getItemByPos(position);
        return entity != null ? entity.name : "";
    }

    @Override
    public int getItemsCount() {
        return mList != null ? mList.size() : 0;
    }

    public LoanPLoanTypeEntity getItemByPos(int position) {
        // A position at or past the size, or a null list, gives null, which getItemText turns into
        // "".
        if (mList != null && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public int getIndexByInfo(String info) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                LoanPLoanTypeEntity entity = mList.get(i);
                // Scans from index 0, so the first entity whose name equals info wins; an entity
                // named "" matches info "". -1 means no match or a null list.
                if (entity != null && entity.name.equals(info)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
