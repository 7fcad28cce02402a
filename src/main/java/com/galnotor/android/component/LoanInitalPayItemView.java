/*
 * Down-payment item for the loan screens. Tapping a flag image toggles whether a numeric amount
 * input (a LoanItemView) and its tip text are shown. init sets up the inner item for money input
 * capped at seven characters and starts unselected. onClick and setIsSelect both go through
 * reSetState to keep the flag drawable and the visibility in step. Callers read the amount with
 * getInputTxt, set a 10% to 90% range hint with setHint, and hear about taps through the
 * IDialogButtonListener.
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
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.util.LoanCalUtils;

/**
 * 我的贷款：首付款item布局
 * */
public class LoanInitalPayItemView extends RelativeLayout implements NoConfusion, View.OnClickListener{

	private ImageView imgFlag;
	private LoanItemView itemView;
	private boolean isSelect;
	private TextView txtTips;
	private IDialogButtonListener mListener;
	private TextView mTxtViewTips;
	/**
	 * When false, taps on the flag or tip are still reported to the listener but do not toggle the
	 * selection.
	 */
	private boolean isClickAble = true;
	
	public LoanInitalPayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanInitalPayItemView(Context context) {
		super(context);
		init();
	}

	private void init(){
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.loan_initalpay_itemview_layout,this,true);
	    imgFlag = (ImageView) findViewById(R.id.loan_inital_imgview_flag);
	    itemView = (LoanItemView) findViewById(R.id.loan_inital_loanitemview);
	    itemView.setType(LoanItemView.TYPE_NORMAL);
	    itemView.setMaxCntInput(7);
		itemView.setInputTypeNumber(LoanItemView.INPUT_TYPE_TUTION);
	    String getTip = getResources().getString(R.string.loan_first_initalitemview_title);
	    itemView.setTitle(getTip);
	    imgFlag.setOnClickListener(this);
	    txtTips = (TextView) findViewById(R.id.loan_inital_txttips);
	    mTxtViewTips = (TextView) findViewById(R.id.loan_inital_txtview_tips);
	    mTxtViewTips.setOnClickListener(this);
	    // isSelect starts false, so this hides the tip and the input until the flag is chosen.
	    reSetState();
	}
	
	public void setMClickAble(boolean isAble){
		isClickAble = isAble;
	}
	
	@Override
	public void onClick(View view) {
		//转换样式
		if(view == imgFlag || view ==mTxtViewTips){//不可点击时只通知监听方
			// When enabled, a tap toggles the selection and reports true. When disabled, the
			// selection stays as it is and false is reported, so the listener can tell the two
			// apart.
			if(isClickAble){
				isSelect = !isSelect;
				reSetState();
				if(mListener!=null){
					mListener.btnOk(true,-1);
				}
			}else{
				if(mListener!=null){
					mListener.btnOk(false,-1);
				}
			}
		}
	}
	
	/**
	 * Selected shows the tip and the input with the selected flag. Unselected uses GONE, so both
	 * collapse and take no space.
	 */
	private void reSetState(){
		Drawable drawable;
		if(isSelect){//选中
			drawable = getResources().getDrawable(R.drawable.pic_album_flag_selected);
			txtTips.setVisibility(View.VISIBLE);
			itemView.setVisibility(View.VISIBLE);
		}else{//未选中
			drawable = getResources().getDrawable(R.drawable.pic_ablum_flag_nor);
			txtTips.setVisibility(View.GONE);
			itemView.setVisibility(View.GONE);
		}
		imgFlag.setBackgroundDrawable(drawable);
	}
	
	public boolean getIsKZCardSelect(){
		return isSelect;
	}
	
	/**
	 * Unlike a tap, this does not notify the listener.
	 */
	public void setIsSelect(boolean is){
		isSelect = is;
		reSetState();
	}
	
	public String getInputTxt(){
		return itemView.getInputTxt();
	}
	
	public void cleanInputTxt(){
		itemView.setEditTxt("");
	}
	
	public void setEditTxt(String amount){
		// Null or empty amounts are ignored, so cleanInputTxt is the way to empty the field.
		if(!TextUtils.isEmpty(amount)){
			itemView.setEditTxt(amount);
		}
	}
	
	public void setHint(double amount){
		// The hint spans 10% to 90% of the amount. For example, 200000 gives 20000 to 180000,
		// formatted by LoanCalUtils.getStrResult. Zero or negative amounts leave the current hint
		// unchanged.
		if(amount > 0){
			double min = 0.1*amount;
			double max = 0.9*amount;
			String showTxt = "输入¥"+LoanCalUtils.getStrResult(min)+"-"+LoanCalUtils.getStrResult(max)+"之间金额"; 
			itemView.setHint(showTxt);
		}
	}
	
	public void setITxtChangeListener(ITextListener iTxtListener){
		itemView.setITxtChangeListener(iTxtListener);
	}
	
	public void setIImgSelectListener(IDialogButtonListener mListener){
		this.mListener = mListener;
	}
}
