/*
 * Inflates the home search bar. Clicks on the text field or its container, the phone icon and the
 * scan icon are passed to one IHeaderHomeListener; search clicks carry the field's current text.
 * setOnAlpha tints the bar's background with a blue of the given alpha, but only after
 * setNeedAlpha(true). Disabling alpha resets the bar to opaque. The listener is dropped on detach.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IHeaderHomeListener;

public class HeaderHome extends RelativeLayout implements NoConfusion,View.OnClickListener {
	private IHeaderHomeListener mListener;

	public boolean isShow;
	private EditText mEditTxt;
	private ImageView mIvScan;
	private RelativeLayout relaRight;
	private RelativeLayout relaAll;
	private ImageView imgPhone;
	private Drawable dr;
	private Drawable dr1;
	/**
	 * Defaults to false, so setOnAlpha does nothing until setNeedAlpha(true) is called.
	 */
	private boolean needAlpha;
	public HeaderHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HeaderHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeaderHome(Context context) {
		super(context);
		init();
	}
	
	public void setIHomeListener(IHeaderHomeListener listener) {
		mListener = listener;
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dasheng_header_home_layout, this, true);
		mIvScan = (ImageView) findViewById(R.id.img_home_scan);
		mIvScan.setOnClickListener(this);
		
		relaRight = (RelativeLayout) findViewById(R.id.rela_edit);
		dr = relaRight.getBackground();
		// The mutated copy has its own state, so setting its alpha leaves dr, and any drawables
		// sharing dr's state, unchanged.
		dr1 = (dr != null && dr.getConstantState() != null) ? dr.getConstantState().newDrawable().mutate() : null;
		relaAll = (RelativeLayout) findViewById(R.id.rela_all);
		mEditTxt = (EditText) findViewById(R.id.edit_find);
		mEditTxt.setOnClickListener(this);
		relaRight.setOnClickListener(this);
		imgPhone = (ImageView) findViewById(R.id.img_header_phone);
		imgPhone.setOnClickListener(this);
	}
	
	public void initIcon(){
	}

	@Override
	public void onClick(View v) {
		if(mListener != null){
			// The text field and its container both trigger a search with whatever text is
			// currently typed.
			if(v == mEditTxt || v == relaRight){
				String word = getWordsStr();
				mListener.onSearchClick(word);
			}else if(v == imgPhone){
				mListener.onImgPhoneClick();
			}else if(v == mIvScan){
				mListener.onImgScanClick();
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once detached, clicks are ignored until setIHomeListener is called again.
		mListener = null;
	}

	private String getWordsStr() {
		String word = mEditTxt.getText().toString();
		return word;
	}
	
	public void setOnAlpha(int alpha){
		if(needAlpha){
			changeAlpha(alpha);
		}
	}
	
	private void changeAlpha(int alpha){
		int colorValue = Color.argb(alpha, 0, 165,240);
		relaAll.setBackgroundColor(colorValue);
		// Below 10, the original background is restored at full strength. For example, alpha 5
		// gives a nearly clear bar with an unfaded search box, while alpha 128 gives half-faded
		// copies of both.
		if(alpha >= 10 && dr1 != null){
			dr1.setAlpha(alpha);
			relaRight.setBackgroundDrawable(dr1);
		}else{
			relaRight.setBackgroundDrawable(dr);
		}
	}

	public void setNeedAlpha(boolean needAlpha) {
		this.needAlpha = needAlpha;
		// Turning alpha off forces the opaque state. Turning it on changes nothing until the next
		// setOnAlpha call.
		if(!needAlpha){
			changeAlpha(255);
		}
	}
}
