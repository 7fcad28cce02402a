/*
 * Saves and restores the newer loan flow's state across activity recreation. That state is the two
 * upload picture lists from LoanUploadPicController and the selected loan type, pre-info response
 * and apply entity from LoanNewController. It uses keys distinct from the older flow's keys.
 * onSaveInstanceState writes each non-null or non-empty value, and onCreate restores them only
 * when a bundle is present. onCheck2FinishPage lets a subclass pass a finished application result
 * back to its caller.
 */
package com.galnotor.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galnotor.android.controller.LoanNewController;
import com.galnotor.android.controller.LoanUploadPicController;
import com.galnotor.android.entity.LoanPLoanPreInfoEntityV2;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVApplyEntity;
import com.galnotor.android.entity.LoanVApplyResultEntity;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.util.MyLog;

import java.util.ArrayList;

public class LoanBaseLoanNewActivity extends LoanBaseTaskActivity {
	
	
	private final String KEY_LIST_SUCC = "key_pic_list_succ";
	private final String KEY_LIST = "key_pic_list";
	
	private final String KEY_LOAN_TYPE = "key_loan_type";
	
	private final String KEY_LOAN_APPLY_PREINFO = "key_loan_apply_preinfo";
	
	private final String KEY_LOAN_APPLY_VENTITY = "key_loan_apply_ventity";
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start has no bundle and skips restoring entirely.
		if(savedInstanceState != null){
			setBundle(savedInstanceState);
		}		
	}
	
	private void setBundle(Bundle savedInstanceState) {
		
        // 图片
        ArrayList<LoanPicEntity> list = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST_SUCC);
        // A missing or empty list leaves the controller unchanged.
        if (list != null && list.size() > 0) {
        	LoanUploadPicController.getInstance().reStoreSuccList(list);
        }
        
        ArrayList<LoanPicEntity> list1 = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST);
        if (list1 != null && list1.size() > 0) {
        	LoanUploadPicController.getInstance().reStoreList(list1);
        }
		
		LoanVTypeEntity typeEntity = (LoanVTypeEntity) savedInstanceState.getSerializable(KEY_LOAN_TYPE);		
		if(typeEntity != null){
			LoanNewController.getInstance().setSelectLoanType(typeEntity);
		}
		
		LoanPLoanPreInfoEntityV2 rspEntity = (LoanPLoanPreInfoEntityV2) savedInstanceState.getSerializable(KEY_LOAN_APPLY_PREINFO);		
		if(rspEntity != null){
			LoanNewController.getInstance().setLoanRspInfo(rspEntity);
		}
		
		LoanVApplyEntity vEntity = (LoanVApplyEntity) savedInstanceState.getSerializable(KEY_LOAN_APPLY_VENTITY);		
		if(vEntity != null){
			// The apply entity is restored last, after the loan type and pre-info are already set.
			LoanNewController.getInstance().setVLoanApplyEntity(vEntity, false);
		}
	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// The success list is written here directly. The in-progress list follows in
		// saveInstancePicList.
		ArrayList<LoanPicEntity> list = LoanUploadPicController.getInstance().getSuccList();
        if (list != null && list.size() > 0) {
            outState.putSerializable(KEY_LIST_SUCC, list);
        }
		
        saveInstancePicList(outState);

        // Each entity is written only when non-null, and restoring reads a missing key as nothing
        // to set.
        LoanVTypeEntity typeEntity = LoanNewController.getInstance().getSelectLoanType();
		if(typeEntity != null){
			outState.putSerializable(KEY_LOAN_TYPE,typeEntity);
		}
		
		LoanPLoanPreInfoEntityV2 rspEntity = LoanNewController.getInstance().getLoanRspInfo();
		if(rspEntity != null){
			outState.putSerializable(KEY_LOAN_APPLY_PREINFO,rspEntity);
		}
		
		LoanVApplyEntity vreq = LoanNewController.getInstance().getVLoanApplyEntity();
		if(vreq != null){
			outState.putSerializable(KEY_LOAN_APPLY_VENTITY,vreq);
		}
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // All restoring happens in onCreate, so this override only delegates.
        super.onRestoreInstanceState(savedInstanceState);
    }
		
	// The in-progress picture list is written to the bundle directly
	private void saveInstancePicList(final Bundle outState) {
		if(MyLog.isDebugable()){
			MyLog.debug(TAG, "[saveInstancePicList] saveInstancePicList ing...");
		}
		ArrayList<LoanPicEntity> list1 = LoanUploadPicController.getInstance().getIngList();
		if (list1 != null && list1.size() > 0) {
			outState.putSerializable(KEY_LIST, list1);
		}
	
	}
	
	
	protected void onCheck2FinishPage(Intent rightEntity) {
		
		// A missing flag reads as 0, which matches nothing below.
		int scanType = rightEntity.getIntExtra("key_result_flag", 0);
		// Only flag 512 ends the page. The result under key_public goes into a new intent with the
		// same flag and is returned with RESULT_OK. Any other flag leaves the page open.
		if(scanType == 512){						
			LoanVApplyResultEntity result = (LoanVApplyResultEntity) rightEntity.getSerializableExtra("key_public");
			Intent backIntent = new Intent();
			backIntent.putExtra("key_result_flag", 512);
			backIntent.putExtra("key_public", result);					
			setResult(Activity.RESULT_OK, backIntent);
			finish();
		}
	
	
	}
	
}
