/*
 * Compound view that shows a title over two tappable image slots, left and right, for the type set
 * through updateType. updateType fills the title and both images from resources. The updateBitmap
 * and updateImageDrawable methods replace one slot's picture afterwards. Taps go to the
 * IDialogButtonListener as slot 1 or 2, with the tapped ImageView attached.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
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

public class LoanForthImgItemView extends RelativeLayout implements
		NoConfusion, View.OnClickListener {
	public final static int TYPE_TRAIN_PROTO = 10;
	
	private TextView txtViewTitle;
	private ImageView imgViewFirst;
	private ImageView imgViewSecond;
	
	private int mType;
	
	private IDialogButtonListener mListener;

	public LoanForthImgItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoanForthImgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanForthImgItemView(Context context) {
		super(context);
		init();
	}

	/**
	 * Inflates into this layout with attach set to true and looks up children by id, so the layout
	 * must contain title, imgview_left and imgview_right.
	 */
	private void init(){
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loan_forth_imgarea_layout, this, true);
		txtViewTitle = (TextView) findViewById(R.id.title);
		imgViewFirst = (ImageView) findViewById(R.id.imgview_left);
		imgViewFirst.setOnClickListener(this);
		imgViewSecond = (ImageView) findViewById(R.id.imgview_right);
		imgViewSecond.setOnClickListener(this);
	}

	/**
	 * Only TYPE_TRAIN_PROTO sets anything. Any other type leaves the title and images as they
	 * were, because the empty text and null drawables are skipped below.
	 */
	public void updateType(int type){
		this.mType = type;
		String strText = "";
		Drawable imgFirst = null;
		Drawable imgSecond = null;
		switch (mType) {
		case TYPE_TRAIN_PROTO:
			strText = getResources().getString(R.string.loan_apply_tips_pic_pro_title);
			imgFirst = getResources().getDrawable(R.drawable.loan_add_pro_img_first);
			imgSecond = getResources().getDrawable(R.drawable.loan_add_pro_img_end);
			
			imgViewSecond.setVisibility(View.VISIBLE);
			imgViewFirst.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		if(!TextUtils.isEmpty(strText)){
			txtViewTitle.setText(strText);
		}
		
		if(imgFirst != null){
			updateImageDrawableFirst(imgFirst);
		}
		
		if(imgSecond != null){
			updateImageDrawableSecond(imgSecond);
		}
	}
	
	public void setIItemListener(IDialogButtonListener listener){
		this.mListener = listener;
	}
	
	public void updateBitmapFirst(Bitmap bitmap){
		imgViewFirst.setImageBitmap(bitmap);
	}
	
	public void updateImageDrawableFirst(Drawable drawable){
		imgViewFirst.setImageDrawable(drawable);
	}

	public void updateBitmapSecond(Bitmap bitmap){
		imgViewSecond.setImageBitmap(bitmap);
	}
	
	public void updateImageDrawableSecond(Drawable drawable){
		imgViewSecond.setImageDrawable(drawable);
	}
	
	
	/**
	 * 1 means the left image and 2 the right; the clicked view is passed as the object. Without a
	 * listener, taps are ignored.
	 */
	@Override
	public void onClick(View view) {
		if(view == imgViewFirst){
			if(mListener != null){
				mListener.btnOk(view, 1);
			}
			
			return;
		}
		
		if(view == imgViewSecond){
			if(mListener != null){
				mListener.btnOk(view, 2);
			}
			return;
		}
		
		
	}

}
