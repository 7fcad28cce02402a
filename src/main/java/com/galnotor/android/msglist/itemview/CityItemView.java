/*
 * Row that shows an OrganizationItemEntity's name as its title and its address as its contents.
 * onInflate, called from the base constructor, inflates the layout and registers this view as
 * click listener on the root rlParent. onClick then passes the bound entity to the ICityListener
 * supplied through setICityListener.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.OrganizationItemEntity;
import com.galnotor.android.listener.ICityListener;
import com.galnotor.android.msglist.base.BaseItemView;

public class CityItemView extends BaseItemView<OrganizationItemEntity> implements View.OnClickListener {

    private OrganizationItemEntity mEntity;

    private TextView txtTitle;

    private ICityListener mListener;
    private RelativeLayout rlParent;

    private TextView txtContents;

    public CityItemView(Context context){
        super(context);
    }

    @Override
    public void setMsg(OrganizationItemEntity entity) {
        this.mEntity = entity;
        // Both fields are written on every bind, so a reused row never keeps the previous entity's
        // text.
        this.txtTitle.setText(this.mEntity.name);
        this.txtContents.setText(this.mEntity.address);
    }



    @Override
    public OrganizationItemEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.itemview_city, this, true);

        rlParent = findViewById(R.id.rlParent);

        txtTitle = findViewById(R.id.txt_title);

        txtContents = findViewById(R.id.txt_contents);

        rlParent.setOnClickListener(this);
    }


    public void setICityListener(ICityListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored. A click before setMsg would pass a null entity.
        if (mListener != null) {
            if (v == this.rlParent) {
                mListener.onItemClick(this.mEntity);
            }
        }
    }
}
