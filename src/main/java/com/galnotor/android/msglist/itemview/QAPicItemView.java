/*
 * Shows one question picture, or an "add" icon, as a square cell sized so that four cells fit
 * across the screen width. init computes the cell side from the device width, the side margin and
 * the divider. setMsg then sizes, spaces and fills the image view found in onInflate, so onInflate
 * must run before setMsg.
 */
package com.galnotor.android.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.entity.VQAFileEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;

public class QAPicItemView extends BaseItemView<VQAFileEntity>{

	/**
	 * Static, so every instance shares these values, and each init overwrites them.
	 */
	private static int margin = 0;
	private static int mdivider = 0;
	
	private int mPicHeight;
	private int mPicWidth;
	
	private ImageView imgView;
	private VQAFileEntity mEntity;

	private Drawable mDrawAdd;
	
	public QAPicItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QAPicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QAPicItemView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		margin = (int) getResources().getDimension(R.dimen.qa_pic_margin_left);
		mdivider = 12;
		// Four cells and three gaps fill the width left after both margins. For example, width
		// 1080 and margin 30 give (1080 - 60 - 36) / 4 = 246 px per side.
		mPicWidth = (int) ((DeviceUtil.mWidth - margin*2 - mdivider*3)/4f);
		mPicHeight = mPicWidth;
	}
	
	@Override
	public void setMsg(VQAFileEntity t) {
		mEntity = t;
		MyLog.debug(TAG, "[setMsg] t.isAddPic:" + t.isAddPic);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
		params.width = mPicWidth;
		params.height = mPicHeight;
		// pos comes from the base class. The first cell of each row of four (pos 0, 4, 8) gets no
		// left margin, and every other cell gets the 12 px divider.
		if(pos % 4 == 0){
			params.leftMargin = 0;
		}else{
			params.leftMargin = mdivider;
		}
		imgView.setLayoutParams(params);
		imgView.setPadding(0, 0, 0, 0);
		if(t.isAddPic){
			// The add drawable is loaded only once per view and then reused.
			if(mDrawAdd == null){
				mDrawAdd = getResources().getDrawable(R.drawable.qa_pic_add);
			}
			imgView.setBackgroundDrawable(null);
			imgView.setImageDrawable(mDrawAdd);	
		}else{
			imgView.setBackgroundDrawable(null);
			imgView.setImageBitmap(t.mBitmap);
		}
	}

	@Override
	public VQAFileEntity getMsg() {
		return mEntity;
	}

	@Override
	public void onInflate() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qa_img_layout, this, true);
		
		imgView = (ImageView) findViewById(R.id.img_pic);
	}
}
