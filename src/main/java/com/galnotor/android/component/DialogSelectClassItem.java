/*
 * Shows one row of a class-selection list: the entity's name, tinted with the selection image
 * visible when isSelect is true, and plain with the image hidden otherwise. onInflate inflates the
 * row layout and finds both views, so it must run before setMsg, which dereferences them. getMsg
 * returns the last entity passed to setMsg.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.VSelectClassEntity;
import com.galnotor.android.msglist.base.BaseItemView;

public class DialogSelectClassItem extends BaseItemView<VSelectClassEntity> {

    private TextView txtName;
    private ImageView imgSelect;
    private VSelectClassEntity mEntity;

    public DialogSelectClassItem(Context context) {
        super(context);
    }

    @Override
    public void setMsg(VSelectClassEntity entity) {
        // Each call resets both text colour and image visibility, so one item can be rebound to
        // another entity safely in either direction; a null entity fails on mEntity.name.
        mEntity = entity;
        txtName.setText(mEntity.name);
        if (mEntity.isSelect) {
            txtName.setTextColor(getResources().getColor(R.color.color_5a91e1));
            imgSelect.setVisibility(VISIBLE);
        } else {
            txtName.setTextColor(getResources().getColor(R.color.color_333333));
            imgSelect.setVisibility(GONE);
        }
    }

    @Override
    public VSelectClassEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dialog_select_class_item, this, true);
        txtName = (TextView) findViewById(R.id.txt_name);
        imgSelect = (ImageView) findViewById(R.id.img_select);
    }
}
