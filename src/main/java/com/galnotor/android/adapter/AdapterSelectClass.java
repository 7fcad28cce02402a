package com.galnotor.android.adapter;

import com.galnotor.android.common.Global;
import com.galnotor.android.component.DialogSelectClassItem;
import com.galnotor.android.entity.VSelectClassEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the class/course picker. At most one row is selected at a time.
 */
public class AdapterSelectClass extends BaseListAdapter<VSelectClassEntity> {

    public AdapterSelectClass(ArrayList<VSelectClassEntity> paramList) {
        super(paramList);
    }

    @Override
    protected BaseItemView<VSelectClassEntity> getItemView(VSelectClassEntity the_item) {
        return new DialogSelectClassItem(Global.getContext());
    }

    /**
     * Marks the given entry as the only selected one.
     */
    public void selectItem(VSelectClassEntity entity) {
        List<VSelectClassEntity> list = getList();
        for (int i = 0; i < list.size(); i++) {
            VSelectClassEntity item = list.get(i);
            if (item != null) {
                item.isSelect = item == entity;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The selected entry, or null when none is.
     */
    public VSelectClassEntity getSelectItem() {
        List<VSelectClassEntity> list = getList();
        for (int i = 0; i < list.size(); i++) {
            VSelectClassEntity item = list.get(i);
            if (item != null && item.isSelect) {
                return item;
            }
        }
        return null;
    }
}
