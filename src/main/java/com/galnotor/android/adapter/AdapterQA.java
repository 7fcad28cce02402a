/*
 * Builds one QAItemView per entity and styles it from settings held in fields: divider height and
 * color, left margin, reply listener, host activity and a hide flag. The color and margin are read
 * from resources once, in the constructor. The setters only store values, so they affect views
 * built afterwards, not views already created.
 */
package com.galnotor.android.adapter;

import android.app.Activity;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.PQAEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.QAItemView;
import com.galnotor.android.msglist.listener.IQaHomeItemListener;

import java.util.ArrayList;

public class AdapterQA  extends BaseListAdapter<PQAEntity>{

	private int dividerHeight;
	
	private int cDivider;
	private int cLeftMargin;
	private IQaHomeItemListener mListener;

	private Activity mActivity;
	
	private boolean isHide;
	
	public AdapterQA(ArrayList<PQAEntity> paramList) {
		super(paramList);
		cDivider = Global.getContext().getResources().getColor(R.color.color_cccccc);
		cLeftMargin = (int)Global.getContext().getResources().getDimension(R.dimen.loan_common_margin_left);
	}

	@Override
	protected BaseItemView<PQAEntity> getItemView(PQAEntity the_item) {
		// mActivity stays null until setActivity is called, so it must be set before the list
		// renders.
		QAItemView item = new QAItemView(mActivity);
		item.setListener(mListener);
		item.setDividerHeight(dividerHeight, cLeftMargin);
		// A zero or negative height skips the color call, so only a divider with height gets
		// tinted.
		if(dividerHeight > 0){
			//不为0，设置颜色
			item.setDividerColor(cDivider);
		}
		
		if(isHide){
			item.hideQA();
		}
		
		return item;
	}

	public void setDividerHeight(int the_height){
		dividerHeight = the_height;
	}
	
	public void setReplyListener(IQaHomeItemListener the_replyListener){
		mListener = the_replyListener;
	}
	
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Nothing clears the flag once it is set, so every view built afterwards has hideQA called on
	 * it.
	 */
	public void hideQa(){
		isHide = true;
	}
}
