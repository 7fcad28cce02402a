/*
 * A bank-list header view that inflates its layout into itself, sends taps on its close icon to an
 * IDialogButtonListener, and shows a tips line built from a money value. Both constructors run
 * init, which finds the child views that onClick and updateMoney rely on.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;

/**
 * 宝利支付 银行列表 header
 */
public class LoanBankListRelaHeader extends RelativeLayout implements View.OnClickListener,NoConfusion {
	
	/**
	 * Stays null until setIItemListener is called, and taps on the close icon are ignored while it
	 * is null.
	 */
	private IDialogButtonListener mListener;
	
	private TextView mTxtTips;

	private ImageView imgClose;
	
	public LoanBankListRelaHeader(Context context) {
		super(context);
		
		init();
	}
	
	public LoanBankListRelaHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated views directly under this RelativeLayout.
		inflater.inflate(R.layout.loan_banklist_realheader_layout, this, true);
		
		imgClose = (ImageView) findViewById(R.id.img_close);
		imgClose.setOnClickListener(this);
		mTxtTips = (TextView) findViewById(R.id.loan_txt_tips_bottom);
	}

	@Override
	public void onClick(View v) {
		// Only the close icon triggers the callback, which gets null and -1 in place of a dialog
		// and a button value.
		if (mListener != null && v == imgClose) {
			mListener.btnOk(null, -1);
		}
		
	}
	
	public void updateMoney(String money) {
		// The money string is passed as the format argument of the tips string resource.
		String tips = getResources().getString(R.string.loan_epay_recharge_tips_baoli, money);
		mTxtTips.setText(tips);
	}

	public void setIItemListener(IDialogButtonListener listener) {
		this.mListener = listener;
	}
}
