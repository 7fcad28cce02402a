/*
 * Lists addresses to choose from, building a LoanSelectAddressItem for each entity that reports
 * clicks to the listener stored by the setter. getSelectItem maps an address back to the entity in
 * this list that has the same areaid, so a caller can find the list's own entry for an address it
 * already holds.
 */
package com.galnotor.android.adapter;

import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.listener.LoanISelectAddressItemClickListener;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.LoanSelectAddressItem;

import java.util.ArrayList;
import java.util.List;

public class LoanAdapterSelectAddr extends BaseListAdapter<LoanPSelectAddressItemEntity>{

	private LoanISelectAddressItemClickListener mSelectAddressItemListener;
	/**
	 * 构造方法
	 * @param paramList
	 */
	public LoanAdapterSelectAddr(ArrayList<LoanPSelectAddressItemEntity> paramList) {
		super(paramList);
		
	}

	@Override
	protected BaseItemView<LoanPSelectAddressItemEntity> getItemView(LoanPSelectAddressItemEntity the_item) {
		// The listener is read here at build time, so views built before
		// setmSelectAddressItemListener is called get null.
		LoanSelectAddressItem addressItem = new LoanSelectAddressItem(Global.getContext());
		addressItem.setSelectAddressItemListener(mSelectAddressItemListener);
		return addressItem;
	}
	
	public void setmSelectAddressItemListener(LoanISelectAddressItemClickListener mSelectAddressItemListener) {
		this.mSelectAddressItemListener = mSelectAddressItemListener;
	}
	
	/**
	 * Returns the first entry whose non-empty areaid equals the_address.areaid. It returns null
	 * when the list is null, nothing matches, or the argument's areaid is null. Entries with empty
	 * ids are skipped, and the_address itself must not be null.
	 */
	public LoanPSelectAddressItemEntity getSelectItem(LoanPSelectAddressItemEntity the_address){
		List<LoanPSelectAddressItemEntity> dataList = getList();
		if(dataList != null){
			LoanPSelectAddressItemEntity item = null;
			for (int i = 0; i < dataList.size(); i++) {
				item = dataList.get(i);
				if(!TextUtils.isEmpty(item.areaid) && item.areaid.equals(the_address.areaid)){
					return item;
				}
			}
		}
		return null;
	}
}
