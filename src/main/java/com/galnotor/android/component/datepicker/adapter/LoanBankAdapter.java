/*
 * Supplies the wheel picker with a list of bank entities. getItemsCount and getItemText give the
 * rows, getItemByPos maps a chosen row back to its bank, and getIndexByInfo finds the row of a
 * saved bank_name so the wheel can be set to it. A null list or an out-of-range position gives
 * zero rows, null or empty text instead of throwing.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galnotor.android.entity.LoanPBankEntity;

import java.util.List;

/**
 * Wheel adapter over banks, each shown by its bank_name.
 */
public class LoanBankAdapter extends LoanAbstractWheelTextAdapter {

    /**
     * The caller's list is held as given, not copied, so later changes to that list show up on the
     * next count or text request.
     */
    private List<LoanPBankEntity> mList;

    public LoanBankAdapter(Context context, List<LoanPBankEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        // A position with no bank shows as an empty string, never null.
        LoanPBankEntity entity = getItemByPos(position);
        return entity != null && entity.bank_name != null ? entity.bank_name : "";
    }

    @Override
    public int getItemsCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Bounds-checked, so the wheel may ask for any index: a null list, a negative index or one at
     * or past size gives null.
     */
    public LoanPBankEntity getItemByPos(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Index of the first bank whose bank_name equals info, or -1. Banks with an empty name never
     * match.
     */
    public int getIndexByInfo(String info) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                LoanPBankEntity entity = mList.get(i);
                // A null info never matches, because equals(null) is false.
                if (entity != null && !TextUtils.isEmpty(entity.bank_name) && entity.bank_name.equals(info)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
