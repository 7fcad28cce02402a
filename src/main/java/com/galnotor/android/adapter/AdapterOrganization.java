package com.galnotor.android.adapter;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.OrganizationItemEntity;
import com.galnotor.android.listener.ICityListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.CityItemView;

import java.util.ArrayList;

/**
 * Rows of the organization search: name and address, a tap reports the organization.
 */
public class AdapterOrganization extends BaseListAdapter<OrganizationItemEntity> {

    private ICityListener mListener;

    public AdapterOrganization(ArrayList<OrganizationItemEntity> paramList) {
        super(paramList);
    }

    /**
     * The listener is read when each row is built, so set it before the list is shown.
     */
    @Override
    protected BaseItemView<OrganizationItemEntity> getItemView(OrganizationItemEntity the_item) {
        CityItemView itemView = new CityItemView(Global.getContext());
        itemView.setICityListener(mListener);
        return itemView;
    }

    public void setICityListener(ICityListener listener) {
        mListener = listener;
    }
}
