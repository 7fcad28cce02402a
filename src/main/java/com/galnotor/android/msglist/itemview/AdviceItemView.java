/*
 * Row for a VAdviceEntity. setMsg stores the entity and shows the right-hand column, with its icon
 * and text, when isSelf is true; otherwise it shows the left-hand column. getMsg returns the
 * stored entity.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.entity.VAdviceEntity;
import com.galnotor.android.msglist.base.BaseItemView;

public class AdviceItemView extends BaseItemView<VAdviceEntity> {

    private VAdviceEntity entity;

    private LinearLayout linearLeft;
    private LinearLayout linearRight;

    private ImageView    imgIconRight;
    private TextView     txtRight;

    private ImageView    imgIconLeft;
    private TextView     txtLeft;

    public AdviceItemView(Context context) {
        super(context);

    }

    @Override
    public void setMsg(VAdviceEntity entity) {
        this.entity = entity;
        // Each branch sets the visibility of all six views, not just the two containers. Rebinding
        // a reused view to an entity from the other side therefore leaves no stale visibility on
        // either side.
        if (this.entity.isSelf) {
            linearLeft.setVisibility(GONE);
            linearRight.setVisibility(VISIBLE);

            imgIconLeft.setVisibility(GONE);
            txtLeft.setVisibility(GONE);

            imgIconRight.setVisibility(VISIBLE);
            txtRight.setVisibility(VISIBLE);

        } else {
            linearLeft.setVisibility(VISIBLE);
            linearRight.setVisibility(GONE);

            imgIconRight.setVisibility(GONE);
            txtRight.setVisibility(GONE);

            imgIconLeft.setVisibility(VISIBLE);
            txtLeft.setVisibility(VISIBLE);
        }
    }


    @Override
    public VAdviceEntity getMsg() {
        return this.entity;
    }

    @Override
    public void onInflate() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

}
