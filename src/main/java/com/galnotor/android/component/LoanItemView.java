/*
 * Reusable form row for the loan screens. It holds a title and a LoanBankInputEditTxt, plus
 * optional extras: a countdown button, a verify image, an arrow, a tail tip and a star. init
 * inflates the row and hides the button, arrow and tail. setType then reveals the extras a given
 * row kind needs, and setInputTypeNumber decides how the input is set up and how getInputTxt reads
 * it. Clicks on the verify image and the arrow go to one shared IDialogButtonListener, gated by
 * isCliclable. Several setters depend on order: setTxtTail needs TYPE_TXTTAIL set first,
 * showStartV2 needs setTitle first, and each filter setter replaces the filters set before it.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.util.ReflectUtils;
import com.galnotor.android.util.StrUtil;

import java.util.List;

public class LoanItemView extends RelativeLayout implements NoConfusion,View.OnClickListener{

	private ImageView imgArrow;
	private ImageView imgVerify;
	private TimerDownTextView txtBtn;
	private TextView txtTitle;
	private TextView txtTail;
	private View mViewLine, mViewLineBottom;
	private LoanBankInputEditTxt mEditTxt;
	private IDialogButtonListener mListener;
	private String mTitle;
	//正常类型、倒计时类型、图像验证、身份证类型、联系人类型、尾部提示类型、申请验证类型
	public static final int TYPE_NORMAL = 0, TYPE_VERIFY = 1, TYPE_IMG_VERIFY = 2, TYPE_IDCARD = 3, TYPE_CONTACT_USER = 4, TYPE_TXTTAIL = 5, TYPE_APPLY_VERIFY = 6;
	//纯数字类型、纯银行卡号类型、金钱输入类型
	public final static int INPUT_TYPE_NUMBER = 1,INPUT_TYPE_BANK = 2,INPUT_TYPE_TUTION = 3;
	// 输入框类型
	private int mInputType;
	/**
	 * Row kind set by setType. Besides shaping the layout, it gates setTxtTail and widens which
	 * clicks onClick reports.
	 */
	private int mType;
	private TextView mTxtStar;
	private final String TAG = "LoanItemView";
	/**
	 * Read by onClick before notifying mListener. Set it through setIClickable, which also drops
	 * the edit text's click listener.
	 */
	public boolean isCliclable = true;
	
	/**
	 * Title width choices for setLeftTxtWidthType. Only L and M change the layout.
	 */
	public final static int TYPE_LEFT_TXT_NORMAL = 0;
	public final static int TYPE_LEFT_TXT_L = 1;
	public final static int TYPE_LEFT_TXT_M = 2;
	public final static int TYPE_LEFT_TXT_S = 3;
	
	public LoanItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoanItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
	    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loansdk_item_second_layout,this,true);
		mTxtStar = (TextView) findViewById(R.id.loansdk_txt_star);
		txtTitle = (TextView) findViewById(R.id.loansdk_activity_title);
		mEditTxt = (LoanBankInputEditTxt) findViewById(R.id.loansdk_activity_item_edittxt);
		imgArrow = (ImageView) findViewById(R.id.loansdk_activity_img_arrow);
		txtBtn = (TimerDownTextView) findViewById(R.id.loansdk_activity_txt_btn);
		// The countdown button, arrow and tail start hidden. setType or showArrow reveals them for
		// the rows that need them.
		txtBtn.setVisibility(View.GONE);
		imgArrow.setVisibility(View.GONE);
		imgArrow.setOnClickListener(this);
		imgVerify = (ImageView) findViewById(R.id.loansdk_activity_img_verify);
		imgVerify.setOnClickListener(this);
		mViewLine = (View) findViewById(R.id.loansdk_activity_viewline);
		mViewLineBottom = (View) findViewById(R.id.loansdk_activity_view_line);
		txtTail = (TextView) findViewById(R.id.loansdk_activity_txtview_tips_tail);
		txtTail.setVisibility(View.GONE);
		ReflectUtils.setEditCursorColor(mEditTxt, 0);
	}
	
	public void setEditTxtOnFocusChangeListener(OnFocusChangeListener mFocusChangeListener){
		mEditTxt.setOnFocusChangeListener(mFocusChangeListener);		
	}
	
	/**
	 * Only reveals or configures views, and no case hides what an earlier call showed. TYPE_NORMAL
	 * and unknown values leave the inflated layout as it is, so call this once per row.
	 */
	public void setType(int type) {
		mType = type;
		String getTip = "";
		switch (type) {
			case TYPE_IMG_VERIFY:
				imgVerify.setVisibility(View.VISIBLE);
				txtBtn.setVisibility(View.GONE);
				getTip = getResources().getString(R.string.loan_second_img_verify_title);
				String hint = getResources().getString(R.string.loan_second_img_verify_hint);
				txtTitle.setText(getTip);
				mEditTxt.setHint(hint);
				break;
			case TYPE_CONTACT_USER:
				imgVerify.setVisibility(View.VISIBLE);
				imgVerify.setScaleType(ImageView.ScaleType.CENTER);
				txtBtn.setVisibility(View.GONE);
				imgArrow.setVisibility(View.GONE);
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.loan_contact_user_ico);
				imgVerify.setImageDrawable(drawable);
				mViewLine.setVisibility(View.VISIBLE);
				// Sizes the contact icon to the row height, with a width of 1.5 times that. For
				// example, 40px high gives 60px wide; the int casts drop any fraction.
				int imgHeigh = (int) getResources().getDimension(R.dimen.loan_item_height);
				int imgWidth = (int) (imgHeigh * 1.5);
				RelativeLayout.LayoutParams params = (LayoutParams) imgVerify.getLayoutParams();
				params.height = imgHeigh;
				params.width  = imgWidth;
				imgVerify.setLayoutParams(params);
				mEditTxt.setInputType(INPUT_TYPE_TUTION);
				// Clears the background so only the centred contact icon is drawn.
				imgVerify.setBackgroundDrawable(null);
				break;
			case TYPE_TXTTAIL:
				txtTail.setVisibility(View.VISIBLE);
				break;
			case TYPE_APPLY_VERIFY:
				imgVerify.setVisibility(View.VISIBLE);
				break;
			case TYPE_VERIFY://打开倒计时
				txtBtn.setVisibility(View.VISIBLE);
				break;
			case TYPE_IDCARD://身份证号最长18位
				mEditTxt.setType(2);
				// setFilters replaces the whole filter array. This drops any limit set earlier by
				// setMaxCntInput, and a later setMaxCntInput call would in turn drop this
				// 18-character limit.
				mEditTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
				break;
		}
	}
	
	public void setTxtTail(String tips){
		// Ignored for every other row kind, so setType(TYPE_TXTTAIL) must come first.
		if(mType ==  TYPE_TXTTAIL){
			txtTail.setText(tips);			
		}
	}
	
	public void setTitle(String title){
		mTitle = title;
		txtTitle.setText(title);
	}
	
	public void setHint(String hint){
		mEditTxt.setHint(hint);
	}
	
	//Editxt专用
	public void setEditTxt(String hint){
		mEditTxt.setText(hint);
	}
	
	public String getInputTxt(){
		// Bank rows read through the edit text's own getInputTxt. Every other mode returns the raw
		// text, including the default of 0 before setInputTypeNumber is called.
		if(mInputType == INPUT_TYPE_BANK){
			return mEditTxt.getInputTxt();
		}else{
			return mEditTxt.getText().toString();
		}
	}
	
	public void setTextColor(@ColorInt int color){
		mEditTxt.setTextColor(color);
	}
	
	public void setInputTypeNumber(int type){
		mInputType = type;
		// Number and money modes both get a numeric keyboard and edit text type 3. Bank mode
		// changes only the edit text type, and other values change nothing.
		switch (type) {
		case INPUT_TYPE_BANK:
			mEditTxt.setType(1);
			break;
		case INPUT_TYPE_TUTION:
			mEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEditTxt.setType(3);
			break;
		case INPUT_TYPE_NUMBER:
			mEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			mEditTxt.setType(3);
			break;
		default:
			break;
		}
	}
	
	public EditText getEditTxt(){
		return mEditTxt;
	}
	
	public void setEditAble(boolean type){
		mEditTxt.setFocusable(type);
	}
	//显示箭头
	public void showArrow(){
		imgArrow.setVisibility(View.VISIBLE);
	}
	//隐藏箭头
	public void hideArrow(){
		imgArrow.setVisibility(View.GONE);
	}
	
	public void setBtnListener(IDialogButtonListener btnListener){
		mListener = btnListener;
		txtBtn.setIBtnListener(mListener);
	}
	
	public void setImgClickListener(IDialogButtonListener btnListener){
		// Shares mListener with setBtnListener, so the later call decides who hears image and
		// arrow clicks. The countdown button keeps the listener setBtnListener gave it.
		mListener = btnListener;
	}
	
	//继续倒计时
	public void startTimerDown(){
		txtBtn.startTimer();
	}
	
	public void setEditTxtBtnListener(OnClickListener btnListener){
		mEditTxt.setOnClickListener(btnListener);
	}
	
	//重置计时器
	public void reSetTimer(){
		txtBtn.stopTimer();
	}
	
	public void setTextChangeListener(TextWatcher watcher){
		mEditTxt.addTextChangedListener(watcher);
	}
	
	//更新bitmap
	    public void updateBitmap(Bitmap bitmap){
	    	// Skips null or recycled bitmaps, leaving the current image in place.
	    	if(bitmap!=null && ! bitmap.isRecycled()){
	    		imgVerify.setImageBitmap(bitmap);
	    	}
	   }
	   
	  public void updateBitmap(Drawable drawable){
		  if(drawable!=null){
			  imgVerify.setImageDrawable(drawable);
		  }
	   } 
	   
	   public void updateBitmap(int resID){
		   imgVerify.setImageResource(resID);
	   }
	   
	@Override
	public void onClick(View view) {
		if(mListener!=null && isCliclable){
	      // Image and arrow taps always report. For image-verify and contact rows, any view that
	      // routes its click here also reports. In every case, this row is passed as the first
	      // argument.
	      if(view == imgVerify ||mType ==TYPE_IMG_VERIFY || mType == TYPE_CONTACT_USER||view == imgArrow){
			mListener.btnOk(this, -1);  	    	  
	      }
		}
	}
	
	public void setIClickable(boolean isClickAble){
		isCliclable = isClickAble;
		// Disabling removes the edit text's click listener. Enabling again does not restore it, so
		// setEditTxtBtnListener must be called again if it is needed.
		if(!isCliclable){
			mEditTxt.setOnClickListener(null);
		}
	}
	
	public void setITxtChangeListener(ITextListener iTxtListener){
		mEditTxt.setITxtListener(iTxtListener);
	}
	
	public void setMaxCntInput(int cnt){
		mEditTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cnt)});
	}
	
	public void showStar(){
		mTxtStar.setVisibility(View.VISIBLE);
	}
	//星号拼接在标题后显示
	public void showStartV2(){
		// Needs a title from setTitle and does nothing without one. It hides the separate star
		// view and appends "*" to the title, styled with spans built by StrUtil.
		if(!TextUtils.isEmpty(mTitle)){
			mTxtStar.setVisibility(View.GONE);
			List spans = StrUtil.buildRedStarFontList(mTitle, "*");
			SpannableStringBuilder builder = StrUtil.getSpansStrBuilder(mTitle + "*", spans);
			txtTitle.setText(builder);
		}
	}
	
	public void hideStarV2(){
		// Restores the plain title but leaves mTxtStar hidden.
		if(!TextUtils.isEmpty(mTitle)){
			txtTitle.setText(mTitle);
		}
	}
	
	public void hideStar(){
		// INVISIBLE keeps the star's space, so the title does not move, unlike showStartV2, which
		// uses GONE.
		mTxtStar.setVisibility(View.INVISIBLE);
	}
	
	public void setLeftTxtWidthType(int type){
		// TYPE_LEFT_TXT_S, NORMAL and any other value leave the width at 0, so the title keeps its
		// layout params. L and M take the width from dimens and also clear the left margin.
		float width_float = 0;
		switch (type) {
		case TYPE_LEFT_TXT_L:
			width_float = getContext().getResources().getDimension(R.dimen.loan_item_textWidth);
			break;
		case TYPE_LEFT_TXT_M:
			width_float = getContext().getResources().getDimension(R.dimen.loan_item_textWidth_s);
			break;	
		case TYPE_LEFT_TXT_S:
			break;	
		}
		int width = (int) width_float;
		if(width>0){
			LayoutParams params = (LayoutParams) txtTitle.getLayoutParams();
			params.width = width;
			params.leftMargin = 0;
			txtTitle.setLayoutParams(params);
		}
	}
	
	public void setEditTextColor(int color){
		mEditTxt.setTextColor(color);
	}
	
	/**
	 * 设置Edit Filter
	 * @param filter
	 */
	public void setEditFilter(InputFilter[] filter){
		mEditTxt.setFilters(filter);
	}
	
	//设置输入框底部分割线左边距
	public void setBottomLineMargin(int margin){
		LayoutParams params = (LayoutParams) mViewLineBottom.getLayoutParams();
		params.leftMargin = (int) getResources().getDimension(R.dimen.loan_common_margin_18);
		mViewLineBottom.setLayoutParams(params);
	}
	
	public void showBottomLine(){
		mViewLineBottom.setVisibility(VISIBLE);
	}
	
	public void hideBottomLine(){
		mViewLineBottom.setVisibility(GONE);
	}
	
	public void hideTitle(){
		txtTitle.setVisibility(View.INVISIBLE);
	}
	
	//标题变成灰色
	public void setTitleGrey(){
		int color = getResources().getColor(R.color.color_d6d6d6);
		txtTitle.setTextColor(color);
	}
	
}
