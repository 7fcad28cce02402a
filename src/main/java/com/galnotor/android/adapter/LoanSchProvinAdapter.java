/*
 * Feeds LoanPSchProItemEntity entries into LoanDialogSchProItemView rows for a dialog list. The
 * button listener set through setIItemListener is handed to each item view when it is created, and
 * getItemByEntity looks up a stored entry matching a given one by id or area id.
 */
package com.galnotor.android.adapter;

import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPSchProItemEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.LoanDialogSchProItemView;

import java.util.List;

public class LoanSchProvinAdapter extends BaseListAdapter<LoanPSchProItemEntity> {

    /**
     * Read only when an item view is created, so views made before setIItemListener keep the
     * earlier value, possibly null.
     */
    private IDialogButtonListener mListener;

    public LoanSchProvinAdapter(List<LoanPSchProItemEntity> list) {
        super(list);
    }

    @Override
    protected BaseItemView<LoanPSchProItemEntity> getItemView(LoanPSchProItemEntity entity) {
        LoanDialogSchProItemView providenceItemView = new LoanDialogSchProItemView(Global.getContext());
        providenceItemView.setIItemListener(mListener);
        return providenceItemView;
    }

    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }


    /**
     * Returns the first entry whose non-empty id equals target.id, or whose non-empty areaId
     * equals target.areaId (&& binds tighter than ||); with target id "5", an entry with id "5"
     * matches whatever its areaId. Returns null on no match or a null list; target itself must be
     * non-null.
     */
    public LoanPSchProItemEntity getItemByEntity(LoanPSchProItemEntity target) {
        List<LoanPSchProItemEntity> list = getList();
        LoanPSchProItemEntity resultInfo = null;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LoanPSchProItemEntity tempInfo = list.get(i);
                if (tempInfo != null) {
                    if (!TextUtils.isEmpty(tempInfo.id) && tempInfo.id.equals(target.id)
                            || !TextUtils.isEmpty(tempInfo.areaId) && tempInfo.areaId.equals(target.areaId)) {
                        resultInfo = tempInfo;
                        break;
                    }
                }
            }
        }

        return resultInfo;
    }

}
