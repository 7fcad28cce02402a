/*
 * Agreement row made of a check icon and one styled sentence. The sentence joins a fixed title, a
 * content string chosen by type and a fixed tail. updateType puts colour and size spans over three
 * back-to-back ranges and shows the result in txtTitle. Taps on the icon or the text go to a
 * LoanILoanForthItemListener. The view itself never changes isAgree on click; the state changes
 * only through setAgree.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.LoanILoanForthItemListener;
import com.galnotor.android.util.MyLog;

public class LoanForthProItemView extends LinearLayout implements
		NoConfusion, View.OnClickListener {
	/**
	 * Simple class name, used as the log tag.
	 */
	private final String TAG = getClass().getSimpleName();
	
	public static final int TYPE_PRO = 0;
	public static final int TYPE_AUTH = 1;
	
	private ImageView imgFlag;
	private TextView txtTitle;//标题
	private TextView txtView;//查阅
	private TextView txtTail;//后缀：并自愿同意
	
	private int mType;
	
	/**
	 * Last value passed to setAgree; false until then.
	 */
	private boolean isAgree;
	
	private LoanILoanForthItemListener mListener;

	public LoanForthProItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanForthProItemView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loan_loan_forth_proitemview, this, true);
		imgFlag = (ImageView) findViewById(R.id.loan_pro_img_flag);
		imgFlag.setOnClickListener(this);
		
		txtTitle = (TextView) findViewById(R.id.loan_pro_txt_title);
		txtTitle.setOnClickListener(this);
		
		txtView = (TextView) findViewById(R.id.loan_pro_txt_pro);
		txtView.setOnClickListener(this);
		
		txtTail = (TextView) findViewById(R.id.loan_pro_txt_tail);
		
	}
	
	
	/**
	 * 设置不同的界面
	 * @param type
	 */
	public void updateType(int type){
		// The three parts sit end to end, so each range starts where the previous one ends.
		// Example: a 5-char title, 8-char content and the 5-char tail give ranges 0–5, 5–13 and
		// 13–18 over an 18-char string.
		String strTitle = getResources().getString(R.string.loan_forth_txt_first);
		String strContent = "";
		String strTail = "并自愿同意";
		String strCompleteTxt = "";
		
		int firstStart = 0;//标题文字的开始
		int firstEnd = 0;//标题结束
		
		int secondStart = 0;//内容开始
		int secondEnd = 0;//内容结束
		
		int thirdStart = 0;//后续开始
		int thirdEnd = 0;//后续结束
		// TYPE_PRO and TYPE_AUTH differ only in the inner string fed to the content format and in
		// hiding txtView and txtTail, which happens for every type further down anyway.
		switch (type) {
		case TYPE_PRO:
			strContent = getResources().getString(R.string.loan_apply_pro_content_brk, getResources().getString(R.string.loan_apply_pro_content_response));
			strCompleteTxt = strTitle + strContent + strTail;
			//标题起始与终止位置
			firstStart = 0;
			firstEnd = firstStart + strTitle.length();
			
			secondStart = firstEnd;
			secondEnd = secondStart + strContent.length();
			
			thirdStart = secondEnd;
			thirdEnd = thirdStart + strTail.length();
			break;
		case TYPE_AUTH:
			strContent = getResources().getString(R.string.loan_apply_pro_content_brk, getResources().getString(R.string.loan_apply_pro_content_auth));
			strCompleteTxt = strTitle + strContent + strTail;
			//标题起始与终止位置
			firstStart = 0;
			firstEnd = firstStart + strTitle.length();
			
			secondStart = firstEnd;
			secondEnd = secondStart + strContent.length();
			
			thirdStart = secondEnd;
			thirdEnd = thirdStart + strTail.length();
			
			txtView.setVisibility(View.GONE);
			txtTail.setVisibility(View.GONE);
			break;
		// Any other type leaves the sentence empty, so the spans below cannot be placed and the
		// exception is logged; the title ends up blank.
		default:
			strTail = "";
			firstEnd = 4;
			break;
		}	
		
		// Title and tail get color_999999 and the smaller size; the content gets color_333333 and
		// the larger size.
		SpannableStringBuilder spanStyle = new SpannableStringBuilder(strCompleteTxt);
		int smallColor = getResources().getColor(R.color.color_333333);
		int largeColor = getResources().getColor(R.color.color_999999);
		
		ForegroundColorSpan spanSmall = new ForegroundColorSpan(smallColor);
		ForegroundColorSpan spanLarge = new ForegroundColorSpan(largeColor);
		
		ForegroundColorSpan spanDefault = new ForegroundColorSpan(largeColor);
		
		// A span outside the text makes setSpan throw; it is logged so that the text is still
		// shown, unstyled or partly styled.
		try {
			spanStyle.setSpan(spanLarge, firstStart, firstEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spanStyle.setSpan(spanSmall, secondStart, secondEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			spanStyle.setSpan(spanDefault, thirdStart, thirdEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		
		int smallSize = getResources().getDimensionPixelSize(R.dimen.loan_forth_pro_font_small);
		int largeSize = getResources().getDimensionPixelSize(R.dimen.loan_forth_pro_font_large);
		
		AbsoluteSizeSpan absSpanSmall = new AbsoluteSizeSpan(smallSize, false);
		AbsoluteSizeSpan absSpanLarge = new AbsoluteSizeSpan(largeSize, false);
		
		AbsoluteSizeSpan absSpanDefault = new AbsoluteSizeSpan(smallSize, false);
		
		try {
			spanStyle.setSpan(absSpanSmall, firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStyle.setSpan(absSpanLarge, secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStyle.setSpan(absSpanDefault, thirdStart, thirdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		
		// The whole sentence lives in txtTitle. txtView and txtTail are hidden but are still
		// filled below.
		txtTitle.setText(spanStyle);
		txtTail.setVisibility(View.GONE);
		txtView.setVisibility(View.GONE);
		
		//赋值文字区域
		if(!TextUtils.isEmpty(strContent)){
			txtView.setText(strContent);
		}
		
		if(!TextUtils.isEmpty(strTail)){
			txtTail.setText(strTail);
		}
		
	}
	
	public void setIItemListener(LoanILoanForthItemListener listener){
		this.mListener = listener;
	}

	/**
	 * txtTail has no click listener, so only the icon and the two text views reach here. Nothing
	 * is reported without a listener.
	 */
	@Override
	public void onClick(View view) {
		MyLog.debug(TAG, "[onClick]...view:"+view);
		if(mListener != null){
			if(view == imgFlag){
				mListener.onImgFlagClick();
				return;
			}
			
			if(view == txtView || view == txtTitle){
				mListener.onTxtClick();
				return;
			}
		}
	}
	
	/**
	 * Swaps the check icon between chosen and unchosen and stores the state that getIsAgree reads.
	 */
	public void setAgree(boolean isAgree){
		Drawable img = null;
		if(isAgree){
			img = getResources().getDrawable(R.drawable.icon_choosed);
		}else{
			img = getResources().getDrawable(R.drawable.icon_unchoosed);
		}
		
		this.imgFlag.setImageDrawable(img);
		this.isAgree = isAgree;
	}
	
	public boolean getIsAgree(){
		return isAgree;
	}

}
