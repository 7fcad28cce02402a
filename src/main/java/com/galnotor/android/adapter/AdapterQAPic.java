/*
 * Holds the picture entries of a question being written, with the last entry kept in place while
 * new ones are added. New pictures are inserted just before that last entry. checkMaxCnt trims the
 * tail once the count passes a limit, and getPublishList collects the file paths of the entries
 * not flagged isAddPic.
 */
package com.galnotor.android.adapter;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.VQAFileEntity;
import com.galnotor.android.msglist.base.BaseItemView;
import com.galnotor.android.msglist.base.BaseListAdapter;
import com.galnotor.android.msglist.itemview.QAPicItemView;

import java.util.ArrayList;
import java.util.List;

public class AdapterQAPic extends BaseListAdapter<VQAFileEntity> {

	public AdapterQAPic(ArrayList<VQAFileEntity> paramList) {
		super(paramList);
	}

	@Override
	protected BaseItemView<VQAFileEntity> getItemView(VQAFileEntity the_item) {
		BaseItemView<VQAFileEntity> item = new QAPicItemView(Global.mContext);
		return item;
	}

	/**
	 * With three entries, lastIndex is 2, so the new entity goes to index 2 and the old last entry
	 * moves to index 3. An empty list simply appends.
	 */
	public void insertLastBefore(VQAFileEntity entity){
		
		List<VQAFileEntity> dataList = getList();
		
		int count = dataList.size();
		if(count > 0){
			int lastIndex = count-1;
			dataList.add(lastIndex,entity);
		}else{
			dataList.add(entity);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Removes only one entry, the last. With max 9 and 10 entries the tail goes, but a list two or
	 * more over max stays over.
	 */
	public void checkMaxCnt(int max){
		if(getCount() > max){
			deleteLastOne();
		}
	}
	

	private void deleteLastOne(){
		VQAFileEntity deleteItem = (VQAFileEntity) getItem(getCount()-1);
		this.removeItem(deleteItem);
	}

	/**
	 * Entries with isAddPic set are skipped, so their paths never appear in the result.
	 */
	public List<String> getPublishList(){
		List<String> urlList = new ArrayList<String>();
		for (int i = 0; i < this.getCount(); i++) {
			VQAFileEntity fileEntity = (VQAFileEntity) this.getItem(i);
			if(!fileEntity.isAddPic){
				urlList.add(fileEntity.filePath);
			}
		}
		
		return urlList;
	}
	
	public void clearAll() {
		if (getList() != null) {
			getList().clear();
		}
		notifyDataSetChanged();
	}

}
