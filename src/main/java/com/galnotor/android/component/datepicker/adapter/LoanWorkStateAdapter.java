/*
 * Lists work-state entities on a wheel by name. The wheel count is the list size, or 0 when the
 * list is null, and getIndexByInfo turns a saved name back into the wheel position to select.
 */
package com.galnotor.android.component.datepicker.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.galnotor.android.entity.LoanPWorkStateEntity;

import java.util.List;

public class LoanWorkStateAdapter extends LoanAbstractWheelTextAdapter {

    private List<LoanPWorkStateEntity> mList;

    public LoanWorkStateAdapter(Context context, List<LoanPWorkStateEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    protected CharSequence getItemText(int position) {
        LoanPWorkStateEntity entity = getItemByPos(position);
        // Null entities and positions past the end both show as an empty row.
        return entity != null ? entity.name : "";
    }

    public LoanPWorkStateEntity getItemByPos(int position) {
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
                LoanPWorkStateEntity entity = mList.get(i);
                // Returns the first matching index; empty names are ignored, so info "" always
                // gives -1.
                if (entity != null && !TextUtils.isEmpty(entity.name) && entity.name.equals(info)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
