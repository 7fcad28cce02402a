/*
 * Grid cell for a local picture album that shows one image with a selection flag and reports taps
 * on the flag area. The adapter calls setInfo for each bind, which sizes the cell, loads the
 * picture through PicListViewManager and draws the flag. The position and listener stored there
 * are used later by onClick, so a cell only reports taps after it has been bound at least once.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.VAblumItemEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IAlbumBtnListener;
import com.galnotor.common.pic.PicListViewManager;
import com.galnotor.common.util.DeviceUtil;

public class AlbumItem extends RelativeLayout implements NoConfusion, View.OnClickListener{

	private RelativeLayout relativeLayoutMain;
	private RelativeLayout relativeLayoutRight;
	private ImageView imgView;
	private ImageView imgFlag;
	private int pos;
	private IAlbumBtnListener mListener;
	
	public AlbumItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public AlbumItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlbumItem(Context context) {
		super(context);
		init();
	}

	/**
	 * Inflates the layout into this view itself and wires both the right-hand area and the flag
	 * icon to onClick, so either one counts as a tap on the flag.
	 */
	private void init(){
		LayoutInflater  inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ablum_item_layout, this, true);

		relativeLayoutMain=(RelativeLayout)findViewById(R.id.relativeLayout_main);
		
		imgView = (ImageView)findViewById(R.id.img);
		relativeLayoutRight = (RelativeLayout)findViewById(R.id.relativeLayout_right);
		relativeLayoutRight.setOnClickListener(this);
		imgFlag = (ImageView)findViewById(R.id.img_select);
		imgFlag.setOnClickListener(this);
	}
	
	/**
	 * Rebinds a recycled cell, so every visual state (size, bitmap, flag) is reset here rather
	 * than kept from the previous item.
	 */
	public void setInfo(boolean isScrollStop, int pos, VAblumItemEntity vEntity, IAlbumBtnListener listener){
		this.pos = pos;
		mListener = listener;
		Drawable drawable=null;
		String picPath = vEntity.url;
		
		int picMatgin = (int) Global.mContext.getResources().getDimension(R.dimen.pic_local_imgview_margin);
		// Fits three square cells per row with four margins (two edges, two gaps); e.g. width 1080
		// and margin 10 give (1080 - 40) / 3 = 346, and the integer division drops the remainder.
		int w = (DeviceUtil.getDeviceWidth() - (4 * picMatgin)) / 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
		relativeLayoutMain.setLayoutParams(params);
		
		// While the list is scrolling, the old bitmap is cleared first so a recycled cell does not
		// briefly show the previous item's picture.
		if(isScrollStop){
			PicListViewManager.getInstance().reqLocalImgOnStop(imgView, picPath);
		}else{
			imgView.setImageBitmap(null);
			PicListViewManager.getInstance().reqLocalImgOnScroll(imgView, picPath);
		}
		
		if(vEntity.isSelect){
			drawable = Global.mContext.getResources().getDrawable(R.drawable.pic_album_flag_selected);
		}else{
			drawable = Global.mContext.getResources().getDrawable(R.drawable.pic_ablum_flag_nor);
		}
		imgFlag.setBackgroundDrawable(drawable);
	}

	@Override
	public void onClick(View v) {
		// Taps before any setInfo call, or with a null listener, are ignored.
		if(null == mListener)return;
		if(v == relativeLayoutRight || v == imgFlag){
			mListener.itemClick(pos);
		}
	}
	
}
