/*
 * Binds one LoanPSelectAddressItemEntity to a row view and passes taps on the row to a listener.
 * onInflate must run before setMsg, because it inflates the layout into this view and looks up the
 * name and arrow views that setMsg writes to. setMsg keeps the entity, and onClick hands that same
 * entity to the listener set with setSelectAddressItemListener. A recycled row therefore always
 * reports the entity it was last bound to.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.listener.LoanISelectAddressItemClickListener;
import com.galnotor.android.msglist.base.BaseItemView;

/**
 * One province, city or area row of the address picker. Provinces and cities show an arrow,
 * since picking one leads to the next level; areas, the last level, do not.
 */
public class LoanSelectAddressItem extends BaseItemView<LoanPSelectAddressItemEntity> implements View.OnClickListener {

    private LoanPSelectAddressItemEntity mEntity;

    private RelativeLayout mRelaMain;

    private TextView mTxtName;

    private TextView mTxtArrow;

    private LoanISelectAddressItemClickListener mListener;

    public LoanSelectAddressItem(Context context) {
        super(context);
    }

    @Override
    public void setMsg(LoanPSelectAddressItemEntity entity) {
        // entity must be non-null, since its name is read at once; it is kept for getMsg and
        // onClick.
        mEntity = entity;
        mTxtName.setText(mEntity.name);
        mTxtArrow.setVisibility(mEntity.isArea ? View.GONE : View.VISIBLE);
    }

    @Override
    public LoanPSelectAddressItemEntity getMsg() {
        return mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The third argument, true, attaches the inflated layout to this view, so the findViewById
        // calls below search inside it.
        inflater.inflate(R.layout.loan_select_address_item_layout, this, true);
        mRelaMain = (RelativeLayout) findViewById(R.id.loan_select_address_item_rl);
        // The listener sits on the whole row layout, and onClick matches that view by identity.
        mRelaMain.setOnClickListener(this);
        mTxtName = (TextView) findViewById(R.id.loan_select_address_item_name);
        mTxtArrow = (TextView) findViewById(R.id.loan_select_address_item_arrow);
    }

    public void setSelectAddressItemListener(LoanISelectAddressItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (v == mRelaMain && mListener != null) {
            mListener.selectAddressItemClick(mEntity);
        }
    }
}
