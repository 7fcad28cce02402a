/*
 * Shows a bottom-anchored dialog with a sample image for one kind of document, two action items, a
 * hidden bottom item and a cancel item. Callers choose the image with updateType. It must run
 * before the dialog is first shown, because onCreate reads mDrawable only once, while it builds
 * the view. Clicks on the items are routed to a DialogClickListener given through setListener, and
 * each handled click closes the dialog.
 */
package com.galnotor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.common.util.DeviceUtil;

public class LoanDialog extends Dialog implements View.OnClickListener {
	
	public static final int TYPE_ID_CARD= 		1;	
	public static final int TYPE_BANK_CARD= 	2;	
	public static final int TYPE_SCENE= 		3;	
	public static final int TYPE_PERSON= 		4;	//手持印有关键词的纸条的自拍照	
	public static final int TYPE_K12_FAMILY_BOOK= 		5;	
	public static final int TYPE_K12_BIRTH_CERT= 		6;	
	public static final int TYPE_K12_MARRIAGE_CER= 		7;	
	public static final int TYPE_K12_FAMILY_PRO= 		8;	
	public static final int TYPE_K12_TYPE_K12_FAMILY_BOOK2= 		9;	
	public static final int TYPE_HIGHEST_DEGREE= 		10;
	public static final int TYPE_ID_CARD_BACK= 		11;
	public static final int TYPE_STATEMENT= 		12;	//银行流水
	public static final int TYPE_PRO= 		13;	
	public static final int TYPE_PRO_ADD= 		14;	
	public static final int TYPE_STU_IDCARD= 		15;	
	public static final int TYPE_RELATION= 		16;	
	/**
	 * Holds the last value passed to updateType; any int is accepted, including ones with no
	 * matching case.
	 */
	private int mType;
	private DialogClickListener mListener;
	
	private View mViewBlank;
	private TextView textView_loanDialog_item1;
	private TextView textView_loanDialog_item2;
	private TextView textView_loanDialog_cancel;
	private TextView textView_loanDialog_del;
	private ImageView img_loanDialog;
	/**
	 * Image chosen by updateType; it stays null, or keeps its earlier value, when updateType gets
	 * a number that no case matches.
	 */
	private Drawable mDrawable;
	public LoanDialog(Activity context) {
		super(context);
		init();
	}

	public LoanDialog(Activity context, int theme) {
		super(context, theme);
		init();
	}
	
	/**
	 * Both constructors run this, so bottom gravity, the slide animation style, and closing on
	 * back key or outside touch apply however the dialog is built.
	 */
	private void init(){
		Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.loan_popwin_animation);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loan_dialog, null);
		img_loanDialog = (ImageView) view.findViewById(R.id.img_loanDialog);
		textView_loanDialog_item1 = (TextView) view.findViewById(R.id.textView_loanDialog_item1);
		textView_loanDialog_item1.setOnClickListener(this);
		textView_loanDialog_item2 = (TextView) view.findViewById(R.id.textView_loanDialog_item2);
		textView_loanDialog_item2.setOnClickListener(this);
		textView_loanDialog_del = (TextView) view.findViewById(R.id.textView_loanDialog_item_bottom);
		textView_loanDialog_del.setOnClickListener(this);
		// The bottom item starts hidden even though it has a click handler; onClick still routes
		// it to ItemBottomClick if it becomes visible.
		textView_loanDialog_del.setVisibility(View.GONE);
		textView_loanDialog_cancel = (TextView) view.findViewById(R.id.textView_loanDialog_cancel);
		textView_loanDialog_cancel.setOnClickListener(this);
		// Applied only if updateType ran before this first creation; a later updateType changes
		// mDrawable but not the view already built here.
		if (mDrawable != null) {
			img_loanDialog.setBackgroundDrawable(mDrawable);
		}
		mViewBlank = (View) view.findViewById(R.id.view_blank);
		// Width example: with DeviceUtil.mWidth at 1080 and the margin dimension resolving to 40
		// px, the content is 1080 - 80 = 1000 px wide; the int cast drops any fractional pixel.
		int screenWith= (int) getContext().getResources().getDimension(R.dimen.loan_common_margin_left);
		int allWith = screenWith * 2;
		int mWithSize = DeviceUtil.mWidth - allWith;
		setContentView(view, new ViewGroup.LayoutParams(mWithSize, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gravity is set again after setContentView so the bottom placement from init holds for
        // the final layout.
        getWindow().setGravity(Gravity.BOTTOM);

	}

	/**
	 * Abstract with empty default bodies, so a caller overrides only the clicks it needs.
	 */
	public abstract static class DialogClickListener{
		public void ItemTopClick() {}
		public void ItemMiddleClick() {}
		public void ItemBottomClick() {}
	}
	
	public void setListener(DialogClickListener l){
		this.mListener = l;
	}

	@Override
	public void onClick(View v) {
		// With no listener nothing happens, not even for the cancel item; back key and outside
		// touch still close the dialog through the init settings. Each callback runs before
		// dismiss, so it sees the dialog still showing.
		if(null != mListener){
			if (v == textView_loanDialog_item1) {
				mListener.ItemTopClick();
				dismiss();
			}else if(v == textView_loanDialog_item2){
				mListener.ItemMiddleClick();
				dismiss();
			}else if(v == textView_loanDialog_del){
				mListener.ItemBottomClick();
				dismiss();
			}else if(v == textView_loanDialog_cancel){
				dismiss();
			}
		}
	}

	/**
	 * Images come from Global.mContext resources, not the dialog's own context. Types 5 and 9
	 * share one image, and 13 and 14 share another.
	 */
	public void updateType(int type) {
		mType = type;
		switch (type) {
		case TYPE_ID_CARD: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic01);
			break;
		}
		case TYPE_ID_CARD_BACK: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic01_back);
			break;
		}
		case TYPE_BANK_CARD: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic02);
			break;
		}
		case TYPE_SCENE: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic03);
			break;
		}
		case TYPE_PERSON: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic04);
			break;
		}
		case TYPE_K12_FAMILY_BOOK: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_k12_2);
			break;
		}
		case TYPE_K12_TYPE_K12_FAMILY_BOOK2: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_k12_2);
			break;
		}
		case TYPE_K12_BIRTH_CERT: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_k12_1);
			break;
		}
		case TYPE_K12_MARRIAGE_CER: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_k12_3);
			break;
		}
		case TYPE_K12_FAMILY_PRO: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_k12_4);
			break;
		}
		case TYPE_STATEMENT: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_img_statement);
			break;
		}
		case TYPE_HIGHEST_DEGREE: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_degree);
			break;
		}
		case TYPE_PRO_ADD:
		case TYPE_PRO: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pro_first);
			break;
		}
		case TYPE_STU_IDCARD: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.loan_dk_tc_pic_stui_idcard);
			break;
		}
		case TYPE_RELATION: {
			mDrawable = Global.mContext.getResources().getDrawable(R.drawable.ic_launcher);
			break;
		}
		// Unknown types leave mDrawable as it was.
		default:
			break;
		}
	}
}
