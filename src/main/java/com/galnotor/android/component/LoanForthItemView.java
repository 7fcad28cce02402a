/*
 * Clickable row whose trailing text starts as a grey placeholder and turns dark once a real value
 * is set, with taps reported to an IDialogButtonListener.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;

public class LoanForthItemView extends RelativeLayout implements NoConfusion, View.OnClickListener {
	public final static int TYPE_LOANTIME = 100;//还款时间
	private View mView;
	
	private int mType;
	
	private TextView txtTail;
	
	private IDialogButtonListener mBtnListener;
	
	public LoanForthItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoanForthItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanForthItemView(Context context) {
		super(context);
		init();
	}
	
	
	/**
	 * For TYPE_LOANTIME, shows the placeholder tail in color_999999; other types change nothing.
	 */
	public void updateType(int type){
		this.mType = type;
		switch (mType) {
		case TYPE_LOANTIME:
			String strTail = getResources().getString(R.string.loan_forth_forward_tail);
			txtTail.setText(strTail);
			int txtColor = getResources().getColor(R.color.color_999999);
			txtTail.setTextColor(txtColor);
			break;

		default:
			break;
		}
	}

	/**
	 * With attachToRoot true, inflate returns the root, so view and mView are this row itself and
	 * the whole row is the click target.
	 */
	private void init(){
		View view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loan_forth_itemview_layout, this, true);
		view.setOnClickListener(this);
		this.mView = view;
		
		txtTail = (TextView) findViewById(R.id.txt_tail);
	}
	
	public void setIBtnListener(IDialogButtonListener listener){
		mBtnListener = listener;
	}
	
	/**
	 * Empty or null input is ignored, which keeps the placeholder and its grey color.
	 */
	public void updateTail(String tail){
		if(!TextUtils.isEmpty(tail)){
			txtTail.setText(tail);
			int txtColor = getResources().getColor(R.color.color_333333);
			txtTail.setTextColor(txtColor);
		}
	}

	/**
	 * Returns the displayed text, which is still the placeholder if updateTail never got a
	 * non-empty value.
	 */
	public String getTailStr(){
		String tail = txtTail.getText().toString();
		return tail;
	}
	
	/**
	 * Reports a tap with a null object and source -1.
	 */
	@Override
	public void onClick(View view) {
		if(view == this || view == mView){
			if(mBtnListener != null){
				mBtnListener.btnOk(null, -1);
			}
		}
	}

}
