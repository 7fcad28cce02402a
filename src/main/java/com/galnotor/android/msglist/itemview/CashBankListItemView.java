/*
 * Row in a bank-card list bound to a LoanPBankEntity. setMsg picks what to show from the entity's
 * mType: 0 shows a bank with its logo, name and selection mark, and 1 shows an add-card entry with
 * a fixed icon and an arrow. setType should be called before setMsg, because it sets the row mode
 * and, in mode 1, the height that setMsg applies. A tap on the root layout hands the entity to the
 * registered IDialogButtonListener with code 3.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.util.LoanPicListViewUtils;
import com.galnotor.android.util.LoanStrUtil;

public class CashBankListItemView extends BaseItemView<LoanPBankEntity> implements View.OnClickListener {

    private LoanPBankEntity mEntity;

    private ImageView mImgIcon;

    private TextView mTxtName;

    private ImageView mImgArrow;

    private LinearLayout imgSelect;

    private LinearLayout mLinearMain;

    private RelativeLayout mRela;

    private IDialogButtonListener mListener;

    private int mType;

    /**
     * -1 means keep the height from the layout. setType(1) replaces it with a dimension resource,
     * and setMsg applies it on each bind.
     */
    private int itemHeight = -1;
    public CashBankListItemView(Context context){
        super(context);
    }

    @Override
    public void setMsg(LoanPBankEntity entity) {
        mEntity = entity;
        // Only a positive height overrides the layout params, so with the default -1 the layout's
        // own height stands.
        if (itemHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)mRela.getLayoutParams());
            layoutParams.height = itemHeight;
            mRela.setLayoutParams(layoutParams);
        }
        if (mEntity.mType == 0){
            String logo = mEntity.logo;
            // Falls back to bank_logo when logo is empty. If both are empty, no image load is
            // requested and mImgIcon keeps whatever it showed before.
            if (TextUtils.isEmpty(logo)){
                logo = mEntity.bank_logo;
            }
            if (!TextUtils.isEmpty(logo)){
                LoanPicListViewUtils.getInstance().requestGlideImg(getContext(),mImgIcon,logo, 2);
            }
            String bank_name = mEntity.bank_name;
            String desc = "";
            // Only in mode 1 is desc filled, from bank_account via
            // LoanStrUtil.getLoanEllipBankAcc. In any other mode desc stays empty, so a bank_name
            // of "X" is shown as "X " with a trailing space.
            if (mType == 1) {
                desc = LoanStrUtil.getLoanEllipBankAcc(mEntity.bank_account);
                getResources().getString(R.string.loan_epay_recharge_monthly_deduct);
            }
            // With an empty bank name the label is cleared, even when desc is set, rather than
            // showing only the account part.
            if (!TextUtils.isEmpty(bank_name)){
                mTxtName.setText(bank_name+" "+desc);
            } else {
                mTxtName.setText("");
            }
            if (mEntity.vIsSelected) {
                imgSelect.setVisibility(View.VISIBLE);
            } else {
                imgSelect.setVisibility(View.GONE);
            }
            mImgArrow.setVisibility(View.GONE);
        } else if (mEntity.mType == 1) {
            Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.loan_img_add_bankcard);
            mImgIcon.setImageDrawable(drawable);

            String name = mEntity.bank_name;
            mTxtName.setText(name);
            mImgArrow.setVisibility(View.VISIBLE);
            imgSelect.setVisibility(View.GONE);
        }
    }



    @Override
    public LoanPBankEntity getMsg() {
        return this.mEntity;
    }

    @Override
    public void onInflate() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.cash_banklist_itemview_layout, this, true);

        mRela = findViewById(R.id.dialog_rela_main);
        mRela.setOnClickListener(this);

        mLinearMain = findViewById(R.id.linear_content);

        mImgIcon = findViewById(R.id.banklist_imgview_icon);

        mTxtName = findViewById(R.id.banklist_txtview_name);

        imgSelect = findViewById(R.id.banklist_ll_select);
        mImgArrow = findViewById(R.id.img_arrow);
    }

    @Override
    public void onClick(View v) {
        // Only mRela is registered as a click source. Clicks made before setMsg, or when no
        // listener is set, pass nothing on.
        if (v == mRela && mListener != null) {
            mListener.btnOk(mEntity, 3);
        }
    }




    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    /**
     * Only type 1 changes the height. Calling this with another value after type 1 leaves
     * itemHeight at the larger dimension.
     */
    public void setType(int type ) {
        mType = type;
        if (mType == 1) {
            itemHeight = (int) getResources().getDimension(R.dimen.cash_banklist_item_height_max);
        }
    }
}
