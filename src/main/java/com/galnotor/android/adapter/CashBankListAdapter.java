/*
 * Builds a CashBankListItemView for each bank entity and hands it the dialog button listener and a
 * display type, either TYPE_NORMAL or TYPE_BANKACC_ELLI. Both values are read each time a view is
 * built, so updateType and setIItemListener affect only views built after the call.
 */
package com.galnotor.android.adapter;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.CashBankListItemView;

import java.util.List;

public class CashBankListAdapter extends BaseListAdapter<LoanPBankEntity>{
	
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_BANKACC_ELLI = 1;
	
	/**
	 * Defaults to 0, which is TYPE_NORMAL, until updateType is called.
	 */
	private int mType;

	/**
     * Constructor
     * @param paramList the List<T> list
     */
	public CashBankListAdapter(List<LoanPBankEntity> paramList) {
		super(paramList);
	}

	private IDialogButtonListener mListener ;
	
	@Override
	protected BaseItemView<LoanPBankEntity> getItemView(LoanPBankEntity the_item) {
		BaseItemView<LoanPBankEntity> itemView = new CashBankListItemView(Global.getContext());
		// The check always passes, because the view was just created as this class.
		if (itemView instanceof CashBankListItemView) {
			CashBankListItemView cView = (CashBankListItemView) itemView;
			cView.setIItemListener(mListener);
			cView.setType(mType);
		}
		
		return itemView;
	}

	public void setIItemListener(IDialogButtonListener the_listener) {
		mListener = the_listener;
	}

	public void updateType(int the_type) {
		mType  = the_type;
	}

}
