/*
 * Keeps a second process-wide holder for the newer application flow. It caches the V2 preview and
 * derives picture and course switches from it, keeps the selected loan type and the apply entity,
 * builds the apply picture list from LoanUploadPicController's successful uploads, and wipes the
 * flow's stored files. The switch getters read the cached preview, so setLoanRspInfo must run
 * first. Before that they return fixed defaults: true for the statement picture and false for the
 * others.
 */
package com.galnotor.android.controller;

import com.galnotor.android.cache.LoanCacheUrl;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPLoanPreInfoEntityV2;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVApplyEntity;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.file.LoanSharePreApply;
import com.galnotor.android.file.LoanSharePreBindCard;
import com.galnotor.android.file.LoanSharePreLoan;
import com.galnotor.android.file.LoanSharePreLoanType;
import com.galnotor.android.file.LoanSharePrePic;
import com.galnotor.android.file.LoanSharePreSchool;
import com.galnotor.android.file.LoanSharePreStu;
import com.galnotor.android.file.LoanSharePreUnEmployee;
import com.galnotor.android.file.listener.LoanISharePre;
import com.galnotor.android.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class LoanNewController {
	private final String TAG = getClass().getSimpleName();
	private LoanVApplyEntity vApplyEntity;
	private static LoanNewController instance;
	private LoanPLoanPreInfoEntityV2 mEntity;

	private LoanVTypeEntity mSelectLoanType;

	private LoanNewController() {
	}

	/**
	 * Synchronized lazy creation, so every caller gets one shared instance.
	 */
	public static final synchronized LoanNewController getInstance() {
		if (instance == null) {
			instance = new LoanNewController();
		}
		return instance;
	}

	/**
	 * 借款申请流程预览信息
	 * 
	 * @param entity
	 */
	public void setLoanRspInfo(LoanPLoanPreInfoEntityV2 entity) {
		this.mEntity = entity;
	}

	public LoanPLoanPreInfoEntityV2 getLoanRspInfo() {
		return this.mEntity;
	}

	/**
	 * 用户选择的借款类型
	 * 
	 * @param type
	 */
	public void setSelectLoanType(LoanVTypeEntity type) {
		this.mSelectLoanType = type;
	}

	public LoanVTypeEntity getSelectLoanType() {
		return this.mSelectLoanType;
	}

	/**
	 * 设置LoanVApplyEntity是否每次都是新的 true---->新的
	 * 
	 * @param isNew
	 */
	public void setVLoanApplyEntity(final LoanVApplyEntity vEntity, boolean isNew) {
		// The field is always replaced, but the value is persisted on a posted task only when
		// isNew is true. The task saves the captured argument, not whatever the field holds when
		// it runs.
		this.vApplyEntity = vEntity;
		if (isNew) {
			// 每一次设置缓存一下
			Global.postDelay(new Runnable() {

				@Override
				public void run() {
					LoanSharePreApply mApply = new LoanSharePreApply();
					mApply.saveLoanVEntity(vEntity);
				}
			});

		}
	}

	public LoanVApplyEntity getVLoanApplyEntity() {
		return this.vApplyEntity;
	}

	public boolean needStatementPic() {
		// With no preview cached, the statement picture counts as required (true), unlike the
		// other switches, which default to false.
		if (mEntity != null) {
			return mEntity.statement_pic;
		}
		return true;
	}

	public boolean needTrainProPic() {
		if (mEntity != null) {
			return mEntity.train;
		}
		return false;
	}

	public boolean needRelationPic() {
		if (mEntity != null) {
			return mEntity.k12_relation_pic_switch;
		}
		return false;
	}

	public boolean needPersonHold() {
		if (mEntity != null) {
			return mEntity.idcard_person_pic_switch;
		}
		return false;
	}

	public boolean needScenePic() {
		if (mEntity != null) {
			return mEntity.school_pic_switch;
		}
		return false;
	}

	public boolean needOpenCourseTime() {
		if (mEntity != null) {
			return mEntity.course_open_time_switch;
		}
		return false;
	}

	public boolean needShowClazz() {
		return false;
	}

	// 判断某一种借款类型是否包含在借款类型中
	public boolean isContainLoanType(LoanPLoanTypeEntity type) {
		return false;
	}

	public boolean needReviewTime() {
		return false;
	}

	/**
	 * 获取载体等级
	 * 
	 * @return
	 */
	public int getCarrierLevel() {
		return -1;
	}

	/**
	 * 根据上传成功的图片列表创建申请用的列表
	 * 
	 * @return
	 */
	public ArrayList<LoanPicEntity> buildApplyList() {
		// Each non-null success entry is copied through buildNewEntityWithTips, and null entries
		// are skipped. A null or empty success list yields an empty list, never null.
		ArrayList<LoanPicEntity> mCacheList = new ArrayList<LoanPicEntity>();

		Global.getContext();

		ArrayList<LoanPicEntity> succList = LoanUploadPicController.getInstance().getSuccList();
		if (succList != null && succList.size() > 0) {
			int size = succList.size();
			for (int i = 0; i < size; i++) {
				LoanPicEntity entity = succList.get(i);
				if (entity != null) {
					LoanPicEntity tmpEntity = entity.buildNewEntityWithTips();
					mCacheList.add(tmpEntity);
				}
			}
		}

		return mCacheList;
	}

	/**
	 * 找出被删除的item，用于清除本地缓存文件
	 * 
	 * @param list
	 * @param removeList
	 * @return
	 */
	public LoanPicEntity findDelItem(List<LoanPicEntity> list, List<String> removeList) {
		// Returns the last entry whose path matches no string in removeList exactly. For example,
		// paths [a, b, c] with removeList [a, c] give b. A null or empty removeList gives the last
		// item, and an empty list gives null.
		LoanPicEntity dItem = null;
		for (int i = 0; i < list.size(); i++) {
			LoanPicEntity mEntity = list.get(i);
			String origPath = mEntity.path;

			boolean isHad = false;
			if (removeList != null && removeList.size() > 0) {
				// 包含当前的图片路径，说明是移除的,不进行缓存清理
				for (int j = 0; j < removeList.size(); j++) {
					String tmp = removeList.get(j);
					if (origPath.equals(tmp)) {
						isHad = true;
						break;
					}
				}
			}

			if (!isHad) {
				// 没有重复的内容，说明这一条内容是要被清理的
				dItem = mEntity;
			}
		}
		return dItem;
	}

	public int getCourseTution() {
		return 0;
	}

	public double getCourseTutionMax() {
		return 0.0;
	}

	public double getCourseTutionMin() {
		return 0.0;
	}

	/**
	 * 清除已经上传的图片和视频的缓存文件
	 * 
	 * @return
	 */
	public boolean clearCacheFile() {
		// These are the eight stores the apply flow persists to; each is asked to delete its file.
		List<LoanISharePre> mList = new ArrayList<LoanISharePre>();
		mList.add(new LoanSharePreApply());
		mList.add(new LoanSharePreBindCard());
		mList.add(new LoanSharePreLoan());
		mList.add(new LoanSharePreLoanType());
		mList.add(new LoanSharePrePic());
		mList.add(new LoanSharePreSchool());
		mList.add(new LoanSharePreStu());
		mList.add(new LoanSharePreUnEmployee());

		// True only if every clearFile call finishes. The first exception stops the loop, so later
		// stores keep their files, and the error is logged.
		boolean isOkay = false;
		try {
			for (int i = 0; i < mList.size(); i++) {
				LoanISharePre mPrE = mList.get(i);
				if (mPrE == null) {
					continue;
				}
				mPrE.clearFile();
			}
			isOkay = true;
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}

		// The URL cache is cleared whether or not the file loop succeeded, and it does not affect
		// the return value.
		LoanCacheUrl mCache = new LoanCacheUrl();
		mCache.clearCache();

		return isOkay;
	}
}
