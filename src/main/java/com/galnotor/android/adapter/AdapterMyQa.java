/*
 * Chooses a row view for each item in a mixed list by the item's type code: type 1 gets a question
 * view and type 2 a reply view. Both receive the click listener stored by setClickListener. The
 * listener is read only when a view is built, so it has to be set before the list first renders.
 */
package com.galnotor.android.adapter;

import com.galnotor.android.common.Global;
import com.galnotor.android.listener.IMyQaListener;
import com.galnotor.android.msglist.base.BaseItemListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.MutiBaseListAdapter;
import com.galnotor.android.msglist.itemview.MyQaQuestionItemView;
import com.galnotor.android.msglist.itemview.MyQaReplyItemView;

import java.util.List;

public class AdapterMyQa extends MutiBaseListAdapter{

	private IMyQaListener	mListener;
	
	public AdapterMyQa(List<? extends BaseItemListener> paramList) {
		super(paramList, 1);
	}
	
	
	public void setClickListener(IMyQaListener mIQaListener) {
		mListener = mIQaListener;
	}


	@Override
	protected BaseItemView<BaseItemListener> getItemView(BaseItemListener the_item) {
		BaseItemView<BaseItemListener> itemView = null;
		int type = the_item.getType();
		if(type == 1){
			//问题
			MyQaQuestionItemView questionView = new MyQaQuestionItemView(Global.mContext);
			questionView.setClickListener(mListener);
			itemView = questionView;
		}else if(type == 2){
			//回复
			MyQaReplyItemView replyView = new MyQaReplyItemView(Global.mContext);
			replyView.setClickListener(mListener);
			itemView = replyView;
		}
		// Any type other than 1 or 2 leaves itemView null, and null is returned.
		return itemView;
	}
}
