/*
 * Carries the loan application state held in the LoanController and LoanUploadPicController
 * singletons across activity recreation. onSaveInstanceState copies each non-null entity, the two
 * boolean flags and the non-empty picture lists into the bundle under the key constants below.
 * onCreate reads the same keys back and pushes each value it finds into the controllers. Because
 * the singletons hold the whole flow, every subclass screen saves and restores all steps, not only
 * its own. Any key used when saving must match the one read when restoring.
 */
package com.galnotor.android.base;

import android.os.Bundle;

import com.galnotor.android.controller.LoanController;
import com.galnotor.android.controller.LoanUploadPicController;
import com.galnotor.android.entity.LoanAuthFaceResultEntity;
import com.galnotor.android.entity.LoanCDaShengCardSecondEntity;
import com.galnotor.android.entity.LoanCLoanFirstEntity;
import com.galnotor.android.entity.LoanCLoanForthEntity;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanCLoanThirdEntity;
import com.galnotor.android.entity.LoanPUDCreditEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.http.rsp.LoanRspImgVerifyEntity;
import com.galnotor.android.util.MyLog;

import java.util.ArrayList;

public abstract class LoanBaseLoanActivity extends BaseNormalActivity {
	private final String KEY_FIRST = "key_first";
	private final String KEY_SECOND = "key_second";
	private final String KEY_SECOND_KZCARD = "key_second_kecard";
	private final String KEY_THIRD = "key_third";
	private final String KEY_FORTH = "key_forth";
	private final String KEY_RSP = "key_rsp";
	private final String KEY_IMGVERIFY = "key_imgverify";
	private final String KEY_18FLAG = "key_18flag";
	private final String KEY_ISZERO_LOAN = "key_iszero_loan";
	
	private final String KEY_LIST_SUCC = "key_list_succ";
	private final String KEY_LIST = "key_list";
	
	private final String KEY_FACE_AUTH = "key_face_auth";
	
	private final String KEY_LOAN_TYPE_SELECT = "key_laon_type_select";
	
	private final String KEY_UDCREDIT_CARD = "key_udcredit_card";
	
	private final String KEY_TASK_ID = "key_task_id"; 
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring runs after super.onCreate returns, so superclass setup sees the controllers as
		// they were before restoring.
		this.setBundle(savedInstanceState);
	}

	private void setBundle(Bundle savedInstanceState) {
		// A null bundle means a fresh start, and nothing is restored.
		if (savedInstanceState != null) {

			LoanCLoanFirstEntity entity = (LoanCLoanFirstEntity) savedInstanceState
					.getSerializable(KEY_FIRST);
			// A missing key yields null and leaves the controller's current value in place.
			if (entity != null) {
				LoanController.getInstance().setCLoanFirstEntity(entity);
			}
			
			LoanCLoanSecondEntity entity1 = (LoanCLoanSecondEntity) savedInstanceState
					.getSerializable(KEY_SECOND);
			if (entity1 != null) {
				LoanController.getInstance().setCLoanSecondEntity(entity1);
			}
			
			LoanCLoanThirdEntity entity2 = (LoanCLoanThirdEntity) savedInstanceState
					.getSerializable(KEY_THIRD);
			if (entity2 != null) {
				LoanController.getInstance().setCLoanThirdEntity(entity2);
			}
			
			LoanCLoanForthEntity entity3 = (LoanCLoanForthEntity) savedInstanceState
					.getSerializable(KEY_FORTH);
			if (entity3 != null) {
				LoanController.getInstance().setCLoanForthEntity(entity3);
			}

			LoanCDaShengCardSecondEntity entity4 = (LoanCDaShengCardSecondEntity) savedInstanceState
					.getSerializable(KEY_SECOND_KZCARD);
			if (entity4 != null) {
				LoanController.getInstance().setCLoanSecondKZCard(entity4);
			}

			LoanRspImgVerifyEntity imgveri = (LoanRspImgVerifyEntity) savedInstanceState
					.getSerializable(KEY_IMGVERIFY);
			if (imgveri != null) {
				LoanController.getInstance().setRspImgVerify(
						imgveri);
			}
			
			// getBoolean yields false when the key is missing, and that false is passed on to the
			// controller.
			Boolean is18 = savedInstanceState.getBoolean(KEY_18FLAG);
			if (is18 != null) {
				LoanController.getInstance().setIsUnderAge(
						is18);
			}
			
			// As with the age flag, a missing key sets the zero-loan flag to false.
			Boolean isZeroLoan= savedInstanceState.getBoolean(KEY_ISZERO_LOAN);

			if (isZeroLoan != null) {
				LoanController.getInstance().setZeronLoan(
						isZeroLoan);
			}
			
			
			ArrayList<LoanPicEntity> list = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST_SUCC);
			// Only non-empty lists are restored, so a missing or empty list leaves the
			// controller's lists untouched.
			if (list != null && list.size() > 0) {
				LoanUploadPicController.getInstance().reStoreSuccList(list);
			}
			
			ArrayList<LoanPicEntity> list1 = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST);
			if (list1 != null && list1.size() > 0) {
				LoanUploadPicController.getInstance().reStoreList(list1);
			}
			
			LoanAuthFaceResultEntity authEntity = (LoanAuthFaceResultEntity) savedInstanceState
					.getSerializable(KEY_FACE_AUTH);
			if (authEntity != null) {
				LoanController.getInstance().setLoanAuthFaceEntity(authEntity);
			}
			
			LoanPUDCreditEntity udEntity = (LoanPUDCreditEntity) savedInstanceState
					.getSerializable(KEY_UDCREDIT_CARD);
			if (udEntity != null) {
				LoanController.getInstance().setUDCreditEntity(udEntity);
			}
			
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		LoanCLoanFirstEntity first = LoanController.getInstance()
				.getCLoanFirstEntity();
		// An entity is written only when non-null, and a null one has no key, which the restore
		// step reads as nothing to set.
		if (first != null) {
			outState.putSerializable(KEY_FIRST, first);
		}
		
		LoanCLoanSecondEntity second = LoanController.getInstance()
				.getCLoanSecondEntity();
		if (second != null) {
			outState.putSerializable(KEY_SECOND, second);
		}
		
		LoanCLoanThirdEntity third = LoanController.getInstance()
				.getCLoanThirdEntity();
		if (third != null) {
			outState.putSerializable(KEY_THIRD, third);
		}
		
		LoanCLoanForthEntity forth = LoanController.getInstance()
				.getCLoanForthEntity();
		if (forth != null) {
			outState.putSerializable(KEY_FORTH, forth);
		}
	
		LoanCDaShengCardSecondEntity sedKZCard = LoanController.getInstance()
				.getCLoanSecondKZCard();
		if (sedKZCard != null) {
			outState.putSerializable(KEY_SECOND_KZCARD, sedKZCard);
		}
		
		LoanRspImgVerifyEntity imgveri = LoanController.getInstance()
				.getRspImgVerify();
		if (imgveri != null) {
			outState.putSerializable(KEY_IMGVERIFY, imgveri);
		}
		
		// Both flags are always written, so a bundle saved here always carries both booleans.
		outState.putBoolean(KEY_18FLAG, LoanController.getInstance().getIsUnderAge());
		
		outState.putBoolean(KEY_ISZERO_LOAN, LoanController.getInstance().getIsZeroLoan());
		
		// The order of writes has no effect on restoring, since each value sits under its own key.
		saveInstancePicList(outState);

		LoanAuthFaceResultEntity authEntity = LoanController.getInstance().getAuthFaceResultEntity();
		if(authEntity != null){
			outState.putSerializable(KEY_FACE_AUTH, authEntity);
		}
		
        LoanPUDCreditEntity udEntity = LoanController.getInstance().getUDCreditEntity();
        if(udEntity != null){
            outState.putSerializable(KEY_UDCREDIT_CARD, udEntity);
        }
	}

	// Picture lists are written to the bundle before saving returns
	private void saveInstancePicList(final Bundle outState) {
		// The lists are read at save time, so they reflect the controller at that moment.
		// Guarded so the log string is only built in debug builds.
		if(MyLog.isDebugable()){
			MyLog.debug(TAG, "[saveInstancePicList] mSuccList->" + LoanUploadPicController.getInstance().getSuccList());
		}
		
		// The list is written only when non-empty, matching the restore check, so an empty list
		// produces no key.
		ArrayList<LoanPicEntity> list = LoanUploadPicController.getInstance().getSuccList();
		if (list != null && list.size() > 0) {
			outState.putSerializable(KEY_LIST_SUCC, list);
		}
		
		ArrayList<LoanPicEntity> list1 = LoanUploadPicController.getInstance().getIngList();
		if (list1 != null && list1.size() > 0) {
			outState.putSerializable(KEY_LIST, list1);
		}

	}
	
}
