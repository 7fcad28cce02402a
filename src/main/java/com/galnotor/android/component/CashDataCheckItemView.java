/*
 * Row in a data-check list that shows an icon, a title, a description and a status tail for one
 * kind of check. updateType picks the icon and texts from resources by type. updateTailContent
 * then sets the status text and its color, and it reads the type stored by updateType, so
 * updateType should run first. A tap anywhere on the main layout is passed to the listener set
 * through setIItemListener.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;

public class CashDataCheckItemView extends RelativeLayout implements NoConfusion, View.OnClickListener{
	/**
	 * Type codes accepted by updateType; TYPE_SESAME has no case there and only changes the tail
	 * text.
	 */
	public static final int TYPE_IDDENTITY = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_BANKCARD = 3;
    public static final int TYPE_FRIEND = 4;
    public static final int TYPE_DEGREE = 5;
    public static final int TYPE_CONTACT_LIST = 6;
	public static final int TYPE_SESAME = 7;
	public static final int TYPE_LOCATION = 8;

	private RelativeLayout mRelaMain;
	private ImageView imgLogo;
	private TextView txtTitle;
	private TextView txtContent;
	private TextView txtTail;
	private int mType;
	private IDialogButtonListener mItemListener;
	private boolean isVerify;

	public CashDataCheckItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CashDataCheckItemView(Context context) {
		super(context);
		init();
	}

	public void setIItemListener(IDialogButtonListener listener){
		mItemListener = listener;
	}

	/**
	 * Types without a case, including TYPE_SESAME and unknown values, leave the drawable null and
	 * both strings empty, so the guards below keep whatever the views already show.
	 */
	public void updateType(int type){
		mType = type;
		Drawable drawableBg = null;
		String title = "";
		String content = "";
		// Bank card reuses a title string from the loan bank-card screen rather than a string of
		// its own.
		switch (mType) {
			case TYPE_IDDENTITY:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_identity);
				title = getResources().getString(R.string.cash_data_check_identity_title);
				content = getResources().getString(R.string.cash_data_check_identity_content);
				break;

			case TYPE_CONTACT:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_contact);
				title = getResources().getString(R.string.cash_data_check_contact_title);
				content = getResources().getString(R.string.cash_data_check_contact_content);
				break;

			case TYPE_BANKCARD:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_bankcard);
				title = getResources().getString(R.string.loan_bankcard_manager_title);
				content = getResources().getString(R.string.cash_data_check_bankcard_content);
				break;

			case TYPE_FRIEND:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_friend);
				title = getResources().getString(R.string.cash_data_check_friend_title);
				content = getResources().getString(R.string.cash_data_check_friend_content);
				break;

			case TYPE_DEGREE:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_degree);
				title = getResources().getString(R.string.cash_data_check_degree_title);
				content = getResources().getString(R.string.cash_data_check_degree_content);
				break;

			case TYPE_CONTACT_LIST:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_contactlist);
				title = getResources().getString(R.string.cash_data_check_contactlist_title);
				content = getResources().getString(R.string.cash_data_check_contactlist_content);
				break;
			case TYPE_LOCATION:
				drawableBg = getResources().getDrawable(R.drawable.cash_data_check_location);
				title = getResources().getString(R.string.cash_data_check_loc_title);
				content = getResources().getString(R.string.cash_data_check_loc_content);
				break;

		}

		if(null != drawableBg){
			imgLogo.setBackgroundDrawable(drawableBg);
		}
		if(!TextUtils.isEmpty(title)){
			txtTitle.setText(title);
		}
		if(!TextUtils.isEmpty(content)){
			txtContent.setText(content);
		}
	}

	/**
	 * Only the main layout gets a click listener; the logo, title, content and tail views are just
	 * for display.
	 */
	private void init(){
		LayoutInflater  inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.cash_data_check_itemview_layout, this, true);
		
		mRelaMain = (RelativeLayout)findViewById(R.id.relativeLayout_main);
		mRelaMain.setOnClickListener(this);
		imgLogo = (ImageView)findViewById(R.id.cash_data_check_logo);
		txtTitle = (TextView)findViewById(R.id.cash_data_checking_title);
		txtContent = (TextView)findViewById(R.id.cash_data_checking_content);
		txtTail = (TextView)findViewById(R.id.cash_data_checking_tail);
	}

	@Override
	public void onClick(View v) {
		// Calls btnOk with -1 as the second argument, since this row has no position of its own to
		// report.
		if(null != mItemListener && v == mRelaMain){
			mItemListener.btnOk(v, -1);
		}
	}
	
	/**
	 * Stores the flag for isVerify and sets the tail: the first string in grey when verified,
	 * otherwise the second for TYPE_SESAME or the third for any other type, in red.
	 */
	public void updateTailContent(boolean isVerify){
		this.isVerify = isVerify;
		String tail = "";
		int color = 0;
		
		if(isVerify){
			color = getResources().getColor(R.color.color_666666);
			tail = "已完成";
		}else{
			if(mType == TYPE_SESAME){
				tail = "可认证";
			}else{
				tail = "待完成";
			}
			color = getResources().getColor(R.color.color_ea4934);
		}
		
		// Each branch above assigns a non-empty string, so this check always passes.
		if(!TextUtils.isEmpty(tail)){
			txtTail.setText(tail);
			txtTail.setTextColor(color);
		}
	}

	/**
	 * Returns the last value given to updateTailContent, or false if it has never been called.
	 */
	public boolean isVerify(){
		return isVerify;
	}
}
