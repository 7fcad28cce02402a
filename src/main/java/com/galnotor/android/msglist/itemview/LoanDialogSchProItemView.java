/*
 * Row in a selection list bound to a LoanPSchProItemEntity. setMsg chooses the label text from the
 * entity's mType and sets a selection mark and an arrow from its vIsSelected and vIsShowArrow
 * flags. A tap on the root layout passes the entity to the IDialogButtonListener with code -1.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanPSchProItemEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.msglist.base.BaseItemView;

public class LoanDialogSchProItemView extends BaseItemView<LoanPSchProItemEntity> implements View.OnClickListener {

    private LoanPSchProItemEntity mEntity;

    private RelativeLayout mRelaMain;

    private TextView mTxtName;

    private ImageView imgArrow;

    private ImageView imgFlag;

    private IDialogButtonListener mListener;


    public LoanDialogSchProItemView(Context context){
        super(context);
    }

    @Override
    public void setMsg(LoanPSchProItemEntity entity) {
        mEntity = entity;

        String str = "";
        int type = mEntity.mType;
        // Mapping: 0 uses areaName, 1 and 3 use name, and 2 uses universityName. Any other type
        // leaves str empty, so the label is cleared.
        switch (type) {
            case 0:
                str = mEntity.areaName;
                break;
            case 1:
                str = mEntity.name;
                break;
            case 2:
                str = mEntity.universityName;
                break;
            case 3:
                str = mEntity.name;
                break;
        }
        // Null or empty text is shown as "". For example, mType 2 with a null universityName
        // displays a blank label instead of failing.
        if (!TextUtils.isEmpty(str)){
            mTxtName.setText(str);
        } else {
            mTxtName.setText("");
        }
        // Both flags are applied on every bind, in either direction, so a reused row does not keep
        // the mark or arrow from its previous entity.
        if (mEntity.vIsSelected) {
            imgFlag.setVisibility(View.VISIBLE);
        } else {
            imgFlag.setVisibility(View.GONE);
        }
        if (mEntity.vIsShowArrow) {
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public LoanPSchProItemEntity getMsg() {
        return this.mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.loan_select_address_province_item, this, true);

        mRelaMain = findViewById(R.id.loan_select_address_rl_item);
        mRelaMain.setOnClickListener(this);

        mTxtName = findViewById(R.id.loan_select_address_name);

        imgArrow = findViewById(R.id.loan_select_address_arrow);
        imgFlag = findViewById(R.id.loan_img_select);
    }


    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only mRelaMain is wired to this handler. The entity passed is whatever setMsg last
        // stored.
        if (v == mRelaMain) {
            if (mListener != null ) {
                mListener.btnOk(mEntity, -1);
            }
        }
    }
}
