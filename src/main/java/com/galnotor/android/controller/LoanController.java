/*
 * Keeps one process-wide copy of the credit application flow's state in memory: the four step
 * entities, a separate card second step, flags, the latest preview response, the
 * image-verification result, the cookie, the area id and la/lo. The setters for the cookie, area
 * id, la/lo and a changed preview also persist their values through SharePreCookie or
 * SharePreLoanData, on a task posted through Global.postDelay rather than inline. The load methods
 * read those stores back synchronously into the fields. getStateOkay reports progress from which
 * step entities are non-null, and buildShowList turns the fourth step's stored paths into display
 * entries.
 */
package com.galnotor.android.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanAuthFaceResultEntity;
import com.galnotor.android.entity.LoanCDaShengCardSecondEntity;
import com.galnotor.android.entity.LoanCLoanFirstEntity;
import com.galnotor.android.entity.LoanCLoanForthEntity;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanCLoanThirdEntity;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanPUDCreditEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVPayResultEntity;
import com.galnotor.android.entity.PHttpHeader;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.file.SharePreLoanData;
import com.galnotor.android.http.rsp.LoanRspImgVerifyEntity;
import com.galnotor.android.http.rsp.LoanRspPreInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class LoanController {
	/**
	 * Created lazily by the synchronized getInstance, so every caller shares the same flow state.
	 */
	private static LoanController instance;

	// 每次进入申请额度的流程进行缓存，用轻判断当前进行到那一步，每次进入会回收清理
	private LoanCLoanFirstEntity mCLoanFirst;
	private LoanCLoanSecondEntity mCLoanSecond;
	private LoanCLoanThirdEntity mCLoanThird;
	private LoanCLoanForthEntity mCLoanForth;

	// 大盛卡的第二步信息
	private LoanCDaShengCardSecondEntity mCLoanSecondKZCard;

	// 是否为零额度借款
	private boolean isZeroLoan;

	private String uid;

	// 邮编区域id
	public String mAreaId;

	public String la;
	public String lo;

	// 每一次用户申请额度的预览信息的缓存
	private LoanRspPreInfoEntity mRsp;

	// 打开图形验证码获取到的结果
	private LoanRspImgVerifyEntity mRspImgVerfy;

	// 是否为未成年借款
	private boolean isUnderAge;

	/**
	 * Dropped whenever a non-empty cookie is set or the cookie is cleared.
	 */
	private PHttpHeader mHttpHeader;

	private String cookie;

	private final String TAG = LoanController.class.getSimpleName();

	private LoanVPayResultEntity mPayResultEntity;

	private LoanAuthFaceResultEntity mAuthFaceResultEntity;

	private LoanPUDCreditEntity mLoanUDCreditEntity;

	private LoanPLoanTypeEntity mLoanTypeSelect;

	/**
	 * The third and fourth step entities start non-null, so clearCache can reset them in place.
	 * Unless a setter stores null in them, getStateOkay never returns 3 or 4.
	 */
	private LoanController() {
		mCLoanForth = new LoanCLoanForthEntity();
		mCLoanThird = new LoanCLoanThirdEntity();
	}

	public void setZeronLoan(boolean isZeronLoan) {
		this.isZeroLoan = isZeronLoan;
	}

	public boolean getIsZeroLoan() {
		return this.isZeroLoan;
	}

	public LoanCLoanForthEntity getCLoanForthEntity() {
		return mCLoanForth;
	}

	public void setCLoanFirstEntity(LoanCLoanFirstEntity entity) {
		this.mCLoanFirst = entity;
	}

	public void setCLoanSecondKZCard(LoanCDaShengCardSecondEntity entity) {
		this.mCLoanSecondKZCard = entity;
	}

	public LoanCDaShengCardSecondEntity getCLoanSecondKZCard() {
		return this.mCLoanSecondKZCard;
	}

	public LoanCLoanFirstEntity getCLoanFirstEntity() {
		return mCLoanFirst;
	}

	public void setCLoanSecondEntity(LoanCLoanSecondEntity entity) {
		this.mCLoanSecond = entity;
	}

	public LoanCLoanSecondEntity getCLoanSecondEntity() {
		return mCLoanSecond;
	}

	public void setCLoanThirdEntity(LoanCLoanThirdEntity entity) {
		this.mCLoanThird = entity;
	}

	public void setCLoanForthEntity(LoanCLoanForthEntity entity) {
		this.mCLoanForth = entity;
	}

	public LoanCLoanThirdEntity getCLoanThirdEntity() {
		return mCLoanThird;
	}

	/**
	 * Rewinds the flow to step 1. The first and second steps become null, the third is cleared in
	 * place, and each fourth-step path is emptied, so a later buildShowList returns an empty list.
	 * The fourth entity object itself is kept, so references taken earlier from
	 * getCLoanForthEntity still point at the live data.
	 */
	public void clearCache() {
		mCLoanFirst = null;
		mCLoanSecond = null;
		mCLoanThird.clear();
		this.mCLoanForth.srcPathID1 = "";
		this.mCLoanForth.srcPathID2 = "";
		this.mCLoanForth.srcFilePathBankCard = "";
		this.mCLoanForth.srcFilePathCJ = "";
		this.mCLoanForth.srcFilePathPicPerson = "";
		this.mCLoanForth.srcFilePathStatement = "";
		this.mCLoanForth.srcFilePathDegree = "";
		this.mCLoanForth.srcProFirst = "";
		this.mCLoanForth.srcProSecond = "";
	}

	/**
	 * Synchronized so that two threads racing on the first call cannot each build their own
	 * instance.
	 */
	public static final synchronized LoanController getInstance() {
		if (instance == null) {
			instance = new LoanController();
		}
		return instance;
	}

	/**
	 * The preview is cached in memory at once. Only when isChange is true is its mEntityNew
	 * serialized with Gson and saved on a posted task, and that task skips a null entity or a null
	 * mEntityNew.
	 */
	public void updateLoanInfo(final String jsonEnc, final LoanRspPreInfoEntity entity, boolean isChange) {
		mRsp = entity;
		if (isChange) {
			Global.postDelay(new Runnable() {
				@Override
				public void run() {
					SharePreLoanData mData = new SharePreLoanData();
					if (entity != null && entity.mEntityNew != null) {
						mData.saveLoanInfo(new Gson().toJson(entity.mEntityNew));
					}
				}
			});
		}
	}

	public LoanRspPreInfoEntity getLoanInfoById(String uid) {
		return mRsp;
	}

	/**
	 * 判断当前借款流程进行到哪一步 0---->全部完成，允许进行记录,1---->开始，2---->第一步已经完成了，3--->第二步已经完成了，4->第三步完成了
	 * 
	 * @return
	 */
	public int getStateOkay() {
		// Steps are checked in order and the first null wins. For example, a set first step with a
		// null second step returns 2, whatever the later steps hold.
		if (mCLoanFirst == null) {
			// 没有进行第一步
			return 1;
		}

		if (mCLoanSecond == null) {
			// 没有进行第二步
			return 2;
		}

		if (mCLoanThird == null) {
			// 没有进行第三步骤
			return 3;
		}

		if (mCLoanForth == null) {
			// 没有进行第四步骤
			return 4;
		}

		return 0;
	}

	public void setRspImgVerify(LoanRspImgVerifyEntity mRspImgVerfy) {
		this.mRspImgVerfy = mRspImgVerfy;
	}

	public LoanRspImgVerifyEntity getRspImgVerify() {
		return this.mRspImgVerfy;
	}

	public void setIsUnderAge(boolean isUnderAge) {
		this.isUnderAge = isUnderAge;
	}

	public boolean getIsUnderAge() {
		return this.isUnderAge;
	}

	public String getUid() {
		return uid;
	}

	public void setPHttpHeader(PHttpHeader mHttpHeader) {
		this.mHttpHeader = mHttpHeader;
	}

	public String getCookieInfo() {
		return this.cookie;
	}

	/**
	 * Unlike getCookieInfo, this turns an empty string into null, so callers can test for null
	 * alone.
	 */
	public String getCookieData() {
		if (!TextUtils.isEmpty(cookie)) {
			return cookie;
		}
		return null;
	}

	/**
	 * Null or empty input is ignored, and the header and stored cookie stay as they were. The
	 * posted task reads the field when it runs, not the argument, so it saves whatever cookie is
	 * current at that moment.
	 */
	public void setCookieInfo(String cookie) {
		if (!TextUtils.isEmpty(cookie)) {
			mHttpHeader = null;
			this.cookie = cookie;

			Global.postDelay(new Runnable() {
				@Override
				public void run() {
					SharePreCookie mSPC = new SharePreCookie();
					mSPC.saveCookie(LoanController.this.cookie);
				}
			});
		}
	}

	/**
	 * Memory is cleared immediately, but the stored cookie is removed later on the posted task.
	 */
	public void clearCookieInfo() {
		this.mHttpHeader = null;
		this.cookie = null;
		Global.postDelay(new Runnable() {
			@Override
			public void run() {
				SharePreCookie mSPC = new SharePreCookie();
				mSPC.clearCookie();
			}
		});
	}

	/**
	 * The field is always updated, but only a non-empty id is persisted, so an empty id is
	 * replaced by the old stored one on the next loanAreaId.
	 */
	public void setAreaId(final String areaId) {
		this.mAreaId = areaId;
		if (!TextUtils.isEmpty(areaId)) {
			Global.postDelay(new Runnable() {
				@Override
				public void run() {
					SharePreCookie mSPC = new SharePreCookie();
					mSPC.saveAreaId(areaId);
				}
			});
		}
	}

	public String getAreaId() {
		return mAreaId;
	}

	/**
	 * Both values must be non-empty to be persisted; otherwise only the in-memory fields change.
	 */
	public void setLBSInfo(final String la, final String lo) {
		this.la = la;
		this.lo = lo;
		if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(lo)) {
			Global.postDelay(new Runnable() {
				@Override
				public void run() {
					SharePreCookie mSPC = new SharePreCookie();
					mSPC.saveLBSInfo(la, lo);
				}
			});

		}
	}

	public String getLa() {
		return this.la;
	}

	public String getLo() {
		return this.lo;
	}

	/**
	 * Overwrites the in-memory la/lo with whatever SharePreCookie returns, even if a newer value
	 * is still waiting to be saved.
	 */
	public void loadLBSInfo() {
		SharePreCookie mSPC = new SharePreCookie();
		String la = mSPC.loadLBSLa();
		String lo = mSPC.loadLBSLo();
		this.la = la;
		this.lo = lo;
	}

	public void loanAreaId() {
		SharePreCookie mSPC = new SharePreCookie();
		mAreaId = mSPC.loadAreaId();
	}

	public void loadCookieInfo() {
		SharePreCookie mSPC = new SharePreCookie();
		cookie = mSPC.loadCookie();
	}

	/**
	 * 获取当前服务器的时间-1300000000000这种毫秒时间
	 * 
	 * @return
	 */
	public long getMillseconds() {
		// mRsp.time is in seconds, so for example 1300000000 becomes 1300000000000 ms. With no
		// preview, or a zero or negative time, the device clock is used instead.
		long time = 0;
		if (mRsp != null) {
			time = mRsp.time * 1000L;
		}

		if (time <= 0) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	// 创建一个用于显示动态添加的文件的列表
	public ArrayList<LoanPicEntity> buildShowList(boolean needStatementPic) {
		// Entries are added in a fixed order, each only if its path is non-empty, with these mType
		// values: ID front 1, ID back 2, bank card 4, CJ 5, person-hold 3, statement 7, degree 6,
		// pro first 8, pro second 9. Tips come from string resources through Global.getContext.
		ArrayList<LoanPicEntity> bShowList = new ArrayList<LoanPicEntity>();
		// getInstance returns this same singleton, so these reads see the fields of the current
		// object.
		String pathID1 = LoanController.getInstance().getCLoanForthEntity().srcPathID1;
		Context mContext = Global.getContext();
		if (!TextUtils.isEmpty(pathID1)) {
			LoanPicEntity mPE1 = new LoanPicEntity();
			mPE1.path = pathID1;
			mPE1.mType = 1;
			mPE1.tips = mContext.getResources().getString(R.string.loan_forth_idcard_first);
			bShowList.add(mPE1);
		}
		String pathID2 = LoanController.getInstance().getCLoanForthEntity().srcPathID2;

		if (!TextUtils.isEmpty(pathID2)) {
			LoanPicEntity mPE1 = new LoanPicEntity();
			mPE1.path = pathID2;
			mPE1.mType = 2;
			mPE1.tips = mContext.getResources().getString(R.string.loan_forth_idcard_second);
			bShowList.add(mPE1);
		}

		String bankCardPath = LoanController.getInstance().getCLoanForthEntity().srcFilePathBankCard;
		if (!TextUtils.isEmpty(bankCardPath)) {
			LoanPicEntity mPE1 = new LoanPicEntity();
			mPE1.path = bankCardPath;
			mPE1.mType = 4;
			mPE1.tips = mContext.getResources().getString(R.string.loan_forth_title_bankcard);
			bShowList.add(mPE1);
		}

		String pathCJ = LoanController.getInstance().getCLoanForthEntity().srcFilePathCJ;
		if (!TextUtils.isEmpty(pathCJ)) {
			LoanPicEntity mPE1 = new LoanPicEntity();
			mPE1.path = pathCJ;
			mPE1.mType = 5;
			mPE1.tips = mContext.getResources().getString(R.string.loan_forth_title_cj);
			bShowList.add(mPE1);
		}

		String pathPersonID = LoanController.getInstance().getCLoanForthEntity().srcFilePathPicPerson;
		if (!TextUtils.isEmpty(pathPersonID)) {
			LoanPicEntity mPE1 = new LoanPicEntity();
			mPE1.path = pathPersonID;
			mPE1.mType = 3;
			mPE1.tips = mContext.getResources().getString(R.string.loan_forth_hold_id_pic);
			bShowList.add(mPE1);
		}

		// 声明照片
		String pathStatement = getInstance().getCLoanForthEntity().srcFilePathStatement;
		if (!TextUtils.isEmpty(pathStatement)) {
			LoanPicEntity entity = new LoanPicEntity();
			entity.path = pathStatement;
			entity.mType = 7;
			entity.tips = mContext.getResources().getString(R.string.loan_forth_statement_pic);
			bShowList.add(entity);
		}

		// This flag gates only the degree picture; the statement picture above is added whenever
		// its path is set.
		if (needStatementPic) {
			// 学历照片
			String pathDegree = getInstance().getCLoanForthEntity().srcFilePathDegree;
			if (!TextUtils.isEmpty(pathDegree)) {
				LoanPicEntity mPE1 = new LoanPicEntity();
				mPE1.path = pathDegree;
				mPE1.mType = 6;
				mPE1.tips = mContext.getResources().getString(R.string.loan_forth_title_degree);
				bShowList.add(mPE1);
			}
		}

		// 培训项目
		String proFirst = getInstance().getCLoanForthEntity().srcProFirst;
		if (!TextUtils.isEmpty(proFirst)) {
			LoanPicEntity entity = new LoanPicEntity();
			entity.path = proFirst;
			entity.mType = 8;
			entity.tips = mContext.getResources().getString(R.string.loan_forth_pro_first);
			bShowList.add(entity);
		}

		String proSecond = getInstance().getCLoanForthEntity().srcProSecond;
		if (!TextUtils.isEmpty(proSecond)) {
			LoanPicEntity entity = new LoanPicEntity();
			entity.path = proSecond;
			entity.mType = 9;
			entity.tips = mContext.getResources().getString(R.string.loan_forth_pro_second);
			bShowList.add(entity);
		}

		return bShowList;
	}

	public void setLoanAuthFaceEntity(LoanAuthFaceResultEntity entity) {
		this.mAuthFaceResultEntity = entity;
	}

	public LoanAuthFaceResultEntity getAuthFaceResultEntity() {
		return this.mAuthFaceResultEntity;
	}

	public void setUDCreditEntity(LoanPUDCreditEntity entity) {
		this.mLoanUDCreditEntity = entity;
	}

	public LoanPUDCreditEntity getUDCreditEntity() {
		return this.mLoanUDCreditEntity;
	}

	/**
	 * Builds a new mutable list of three education-level labels on each call, so callers may
	 * change it freely.
	 */
	public List<String> getSchLength() {
		List<String> mList = new ArrayList<String>();
		mList.add("专科");
		mList.add("本科");
		mList.add("研究生");
		return mList;
	}
}
