/*
 * A three-tab work-description form: each tab row selects one detail panel (job, student or
 * unemployed) and hides the other two. init inflates the layout, gathers the tab rows, labels,
 * underlines and panels into arrays that share one index, and opens the job tab. Most getters and
 * setters forward straight to one fixed panel, while getResultEntity and clearIncomeTxt act on
 * whichever panel mIndex points at. The initInfo methods turn external work-type codes 1, 2 and 3
 * into tab indexes 0, 1 and 2 and fill the matching panel.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVResultEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.LoanITextChangeListener;
import com.galnotor.android.listener.LoanIWorkListener;
import com.galnotor.android.util.LoanStrUtil;

import java.util.ArrayList;
import java.util.List;

public class LoanSecWorkDescItemView extends RelativeLayout implements NoConfusion, View.OnClickListener {
	public final static String MONTHLY_INCOME = "2000";

	/**
	 * These indexes are positions in mRelaArray, mTxtArray, mViewArray and mViewMainArray, so tab
	 * 0 goes with panel 0. They are one less than the work_type codes 1 to 3 handled in initInfo.
	 */
	public final static int INDEX_JOB = 0;
	public final static int INDEX_STU = 1;
	public final static int INDEX_UNEMPLYEE = 2;
	/**
	 * The selected tab, written only by setIndex; getResultEntity and clearIncomeTxt switch on it
	 * to pick the panel.
	 */
	private int mIndex;

	private int cBlue;
	private int cBlack;

	private TextView mTxtTips;
	private RelativeLayout[] mRelaArray;
	private TextView[] mTxtArray;
	private View[] mViewArray;
	private View[] mViewMainArray;

	private LoanSecWorkDescItemViewJob mItemJob;
	private LoanSecWorkDescItemViewStu mItemStu;
	private LoanSecWorkDescItemViewUnEmplyee mItemUnEmployee;
	private LoanIWorkDescListener mListener;
	
	/**
	 * Holds the same three panels in index order, so setIListener and refreshStar can reach each
	 * one in a single loop.
	 */
	private List<LoanIWorkListener> mList = new ArrayList<LoanIWorkListener>();

	/**
	 * Passes income edits on to mListener. The null check covers edits made before setIListener
	 * has been called.
	 */
	private LoanITextChangeListener mTxtChangeListener = new LoanITextChangeListener() {
		
		@Override
		public void onTxtChanged(String str) {
			if(mListener!=null)
				mListener.onIncomeTxtChanged(str);
			
		}
	};
	
	public LoanSecWorkDescItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanSecWorkDescItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		Resources mResources = getResources();
		cBlack = mResources.getColor(R.color.color_333333);
		cBlue = mResources.getColor(R.color.color_5a91e1);

		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls below can find them.
		mInflater.inflate(R.layout.loan_sec_workdesc_itemview_layout, this, true);

		mTxtTips = (TextView) findViewById(R.id.loan_work_desc_txtview);

		RelativeLayout rele_first = (RelativeLayout) findViewById(R.id.rele_first);
		TextView txt_first = (TextView) findViewById(R.id.txt_first);
		View view_line_first = findViewById(R.id.view_line_first);

		RelativeLayout rele_second = (RelativeLayout) findViewById(R.id.rele_second);
		TextView txt_second = (TextView) findViewById(R.id.txt_second);
		View view_line_second = findViewById(R.id.view_line_second);

		RelativeLayout rele_third = (RelativeLayout) findViewById(R.id.rele_third);
		TextView txt_third = (TextView) findViewById(R.id.txt_third);
		View view_line_third = findViewById(R.id.view_line_third);

		// These locals shadow the fields of the same names and are copied into them just below.
		RelativeLayout[] mRelaArray = { rele_first, rele_second, rele_third };
		TextView[] mTxtArray = { txt_first, txt_second, txt_third };
		View[] mViewArray = { view_line_first, view_line_second, view_line_third };

		this.mRelaArray = mRelaArray;
		this.mTxtArray = mTxtArray;
		this.mViewArray = mViewArray;

		mItemJob = (LoanSecWorkDescItemViewJob) findViewById(R.id.work_desc_job);
		mItemStu = (LoanSecWorkDescItemViewStu) findViewById(R.id.work_desc_stu);
		mItemUnEmployee = (LoanSecWorkDescItemViewUnEmplyee) findViewById(R.id.work_desc_unemplyee);
		
		// Only the job panel is given this relay, so onIncomeTxtChanged is raised here only for
		// edits on the job panel.
		mItemJob.setITextChangedListener(mTxtChangeListener);
		
		mList.add(mItemJob);
		mList.add(mItemStu);
		mList.add(mItemUnEmployee);

		// The order must match the INDEX constants, because setIndex shows mViewMainArray[i]
		// together with tab row i.
		this.mViewMainArray = new View[] { mItemJob, mItemStu, mItemUnEmployee };

		for (int i = 0; i < mRelaArray.length; i++) {
			mRelaArray[i].setOnClickListener(this);
		}

		// This call must come after all the arrays are filled, since setIndex reads every one of
		// them.
		setIndex(INDEX_JOB);
	}


	/**
	 * Gives the chosen tab a visible underline, blue text and a shown panel, and gives every other
	 * tab black text and hides its underline and panel. For example, setIndex(1) shows the student
	 * panel and hides panels 0 and 2. An index outside 0 to 2 matches no tab, so everything is
	 * hidden while mIndex still keeps the value.
	 */
	public void setIndex(int index) {
		mIndex = index;
		for (int i = 0; i < mRelaArray.length; i++) {
			View mViewLine = mViewArray[i];
			TextView mTxt = mTxtArray[i];
			View mViewMain = mViewMainArray[i];
			if (i == index) {
				mViewLine.setVisibility(View.VISIBLE);
				mTxt.setTextColor(cBlue);

				if (mViewMain != null) {
					mViewMain.setVisibility(View.VISIBLE);
				}
			} else {
				mViewLine.setVisibility(View.GONE);
				mTxt.setTextColor(cBlack);
				if (mViewMain != null) {
					mViewMain.setVisibility(View.GONE);
				}
			}
		}
	}

	public int getIndex() {
		return mIndex;
	}

	@Override
	public void onClick(View view) {
		// Stays -1 when the clicked view is not one of the tab rows, so such clicks change
		// nothing.
		int index = -1;
		for (int i = 0; i < mRelaArray.length; i++) {
			if (view == mRelaArray[i]) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			setIndex(index);
		}
	}

	/**
	 * Passes the listener to all three panels; passing null clears it on each of them as well.
	 */
	public void setIListener(LoanIWorkDescListener l) {
		mListener = l;
		for(int i=0;i<mList.size();i++) {
			mList.get(i).setIListener(mListener);
		}
	}

	/**
	 * Turns province, city and area into one display string and gives that string, along with the
	 * entities, to the job panel.
	 */
	public void setLocCp(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
			LoanPSelectAddressItemEntity area) {
		String str = LoanStrUtil.getLocShowStr(pro, city, area);
		mItemJob.setLocCpInfo(str, pro, city, area);
	}

	/**
	 * Works the same way as setLocCp, but for the student panel's school location.
	 */
	public void setLocSch(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
			LoanPSelectAddressItemEntity area) {
		String str = LoanStrUtil.getLocShowStr(pro, city, area);
		mItemStu.setLocSchInfo(str, pro, city, area);
	}

	public String getJobPos() {
		return mItemJob.getJobPos();
	}

	public LoanPSelectAddressItemEntity getLocJobCpPro() {
		return mItemJob.getCpPro();
	}

	public LoanPSelectAddressItemEntity getLocJobCpCity() {
		return mItemJob.getCpCity();
	}

	public LoanPSelectAddressItemEntity getLocJobCpArea() {
		return mItemJob.getCpArea();
	}

	public void setJobPos(String str) {
		mItemJob.setJobPos(str);
	}

	public LoanPSelectAddressItemEntity getSchPro() {
		return mItemStu.getSchPro();
	}

	public LoanPSelectAddressItemEntity getSchCity() {
		return mItemStu.getSchCity();
	}

	public LoanPSelectAddressItemEntity getSchArea() {
		return mItemStu.getSchArea();
	}
	
	/**
	 * Takes the result from the visible panel and stamps it with the tab index 0, 1 or 2. It
	 * returns null if mIndex matches no case or if the panel itself returns null.
	 */
	public LoanVResultEntity getResultEntity() {
		LoanVResultEntity mResult = null;
		switch (mIndex) {
		case INDEX_JOB:
			mResult = mItemJob.getVResult();
			break;
		case INDEX_STU:
			mResult = mItemStu.getVResult();
			break;
		case INDEX_UNEMPLYEE:
			mResult = mItemUnEmployee.getVResult();
			break;
		}
		if(mResult!=null)
			mResult.mIndex = mIndex;
		return mResult;
	}

	public String getTimeInRoll() {
		return mItemStu.getTimeInRoll();
	}

	public String getXueliRoll() {
		return mItemStu.getXueliRoll();
	}

	public void setXueliRoll(String str) {
		mItemStu.setXueliRoll(str);
	}

	public String getJobEntryDate() {
		return mItemJob.getJobEntryDate();
	}

	public String getStuSchoolLength() {
		return mItemStu.getSchLength();
	}

	public void setStuSchLength(String schoolLength) {
		mItemStu.setSchLength(schoolLength);
	}

	public void setStuIDCardInfo(Bitmap uploadBmp, LoanPicEntity entity) {
		mItemStu.setStuIDCardInfo(uploadBmp, entity);
	}

	public void setJobStuIDCardInfo(Bitmap uploadBmp, LoanPicEntity entity) {
		mItemJob.setStuIDCardInfo(uploadBmp, entity);
	}
	
	public void setOccStuIDCardInfo(Bitmap uploadBmp, LoanPicEntity entity) {
		mItemUnEmployee.setStuIDCardInfo(uploadBmp, entity);
	}

	public void setStuMajor(String major) {
		mItemStu.setSchMajor(major);
	}
	
	public String getStuMajor(){
		return mItemStu.getSchMajor();
	}

	public void setJobEntryDate(String str) {
		mItemJob.setJobEntryDate(str);
	}

	public void setTimeYearInRoll(String str) {
		mItemStu.setTimeYearInRoll(str);
	}

	public void setSchInfo(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
			LoanPSelectAddressItemEntity area, LoanPSelectAddressItemEntity addr, String detailAddr) {
		mItemStu.setSchInfo(pro, city, null, addr, detailAddr);
	}

	/**
	 * Clears the income field only on the panel shown now; the other panels keep their text.
	 */
	public void clearIncomeTxt(){
		switch (mIndex) {
		case INDEX_JOB:
			mItemJob.clearIncomeTxt();
			break;
		case INDEX_STU:
			mItemStu.clearIncomeTxt();
			break;
		case INDEX_UNEMPLYEE:
			mItemUnEmployee.clearIncomeTxt();
			break;
		}
	}
	
	public void setSchInitFlag(boolean b) {
		mItemStu.setInitFlag(b);
	}

	public boolean getSchInitFlag() {
		return mItemStu.getInitFlag();
	}
	
	/**
	 * Fills the panel for work_type 1, 2 or 3 and then switches to its tab. Any other code leaves
	 * both the panels and the tab unchanged. A null entity throws here.
	 */
	public void initInfo(LoanCLoanSecondEntity entity) {
		int type = entity.work_type;
		switch (type) {
		case 1:
			mItemJob.setInfo(entity);
			setIndex(INDEX_JOB);
			break;
		case 2:
			mItemStu.setInfo(entity);
			setIndex(INDEX_STU);
			break;
		case 3:
			mItemUnEmployee.setInfo(entity);
			setIndex(INDEX_UNEMPLYEE);
			break;
		}
	}
	
	/**
	 * Switches on entity.mIndex with cases 1, 2 and 3. The panel is filled only when its
	 * sub-entity is non-null, but the tab switches either way. Any other value does nothing.
	 */
	public void initInfoFromDegree(LoanVResultEntity entity) {
		switch (entity.mIndex) {
		case 1:
			if(entity.mEntityJob!=null)
				mItemJob.setInfoV(entity);
			setIndex(INDEX_JOB);
			break;
		case 2:
			if(entity.mEntityStu!=null)
				mItemStu.setInfoV(entity);
			setIndex(INDEX_STU);
			break;
		case 3:
			if(entity.mEntityUnEmployee!=null)
				mItemUnEmployee.setInfoV(entity);
			setIndex(INDEX_UNEMPLYEE);
			break;
		}
	}
	
	/**
	 * The work type arrives here as a string. Unlike initInfo, this method switches the tab before
	 * it fills the panel, and only the student panel receives isOus. A null or unknown type leaves
	 * the view as it is.
	 */
	public void initInfoFromDegree(LoanPUserInfoEntity entity, boolean isOus) {
		String type = entity.work_type;
		if(type != null) {
			if(type.equals("1")) {
				setIndex(INDEX_JOB);
				mItemJob.setUserInfo(entity);
			} else if(type.equals("2")) {
				setIndex(INDEX_STU);
				mItemStu.setUserInfo(entity, isOus);
			} else if(type.equals("3")) {
				setIndex(INDEX_UNEMPLYEE);
				mItemUnEmployee.setUserInfo(entity);
			}
		}
	}
	
	public void hideTxtTips() {
		mTxtTips.setVisibility(View.GONE);
	}
	
	public void setLatestVersion(boolean v) {
		mItemUnEmployee.setLatestVersion(v);
	}
	
	private boolean showStar;
	/**
	 * Keeps the flag in showStar and passes it to each panel through refreshStar.
	 */
	public void showStar(boolean show) {
		showStar = show;
		refreshStar(show);
	}
	
	private void refreshStar(boolean show) {
		for(int i=0;i<mList.size();i++) {
			// Skips null entries. init fills the list from findViewById, which returns null when
			// an id is missing from the layout.
			LoanIWorkListener mItemView = mList.get(i);
			if(mItemView!=null)
				mItemView.showStar(show);
		}
	}
	
	/**
	 * Callbacks the panels use to report user actions. The SRC constants use the same 1 to 3
	 * numbering as the work_type codes.
	 */
	public interface LoanIWorkDescListener {
		public final static int SRC_JOB = 1;
		public final static int SRC_STU = 2;
		public final static int SRC_UMEMPLOYEE = 3;
		
		public void onStuEnrollListener();

		public void onStuXueliListener();

		public void onStuSchAddrListener();

		public void onJobEntryDate();

		public void onJobPosListener();

		public void onJobCurLocListener();

		public void onJobCpLocListener();

		public void onStuSchLengthTxtChanged();

		public void onStuIDCardPicClick(int source);
		
		public void onIncomeTxtChanged(String income);
	}
}
