/*
 * Inflates a fixed tips layout into itself and has no other behaviour; any text comes from the
 * layout.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

/**
 * 银行卡列表顶部的一行提示文字（付款选卡时使用）
 */
public class LoanTopTxtTips extends LinearLayout implements NoConfusion {

	public LoanTopTxtTips(Context context) {
		super(context);
		init();
	}

	public LoanTopTxtTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated layout as a child of this view, so nothing else needs
		// to add it.
		inflater.inflate(R.layout.loan_top_txt_tips_layout, this, true);
	}
}
