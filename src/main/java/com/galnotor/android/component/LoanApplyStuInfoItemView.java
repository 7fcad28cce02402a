/*
 * Builds the student-information block of the loan application: name, ID card, class, course start
 * time and review time rows. Each row is a LoanItemView that init sets up with a title, a hint and
 * left-text width type 3. The two time rows can't be typed into; a tap calls the
 * LoanIApplyStuItemListener so the host can obtain a value and write it back through
 * setCourseOpenTime or setReviewTimeInfo. setIsK12 toggles the section title, name and ID rows
 * together, while the show and hide methods toggle the class and time rows one at a time. The
 * getters read each row's current text.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.LoanIApplyStuItemListener;

/**
 * 贷款申请中的学员信息添写Item
 *
 */
public class LoanApplyStuInfoItemView extends LinearLayout implements NoConfusion {

	private LoanItemView mItemViewName;
	private LoanItemView mItemViewID;
	private LoanItemView mItemViewClazz; // 班级信息
	private LoanItemView mItemViewCourseTime; // 开课时间
	private LoanItemView mItemViewReviewTime; // 复习时间
	private TextView mTxtTips;
	/**
	 * False by default, but init never runs refresh, so the title, name and ID rows keep their
	 * layout visibility until setIsK12 is first called.
	 */
	private boolean isK12;
	private LoanIApplyStuItemListener mListener;

	public LoanApplyStuInfoItemView(Context context) {
		super(context);
		init();
	}
	
	public LoanApplyStuInfoItemView(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.loan_apply_stuinfo_itemview_layout,
				this, true);

		mTxtTips = (TextView)findViewById(R.id.loan_apply_stuinfo_title);
		mItemViewName = (LoanItemView)findViewById(R.id.loan_item_stu_name);
		mItemViewName.setTitle("学员姓名");
		mItemViewName.setHint("请输入学员姓名");
		mItemViewName.setLeftTxtWidthType(3);
		// The name, ID, course time and review time rows get the star marker; the class row does
		// not.
		mItemViewName.showStar();
		
		mItemViewID = (LoanItemView)findViewById(R.id.loan_item_stu_ID);
		mItemViewID.setTitle("身份证");
		mItemViewID.setHint("请输入学员身份证");
		mItemViewID.setLeftTxtWidthType(3);
		mItemViewID.showStar();
		
		mItemViewClazz = (LoanItemView)findViewById(R.id.loan_item_stu_clazz);
		mItemViewClazz.setTitle("班级");
		mItemViewClazz.setHint("请输入班级");
		mItemViewClazz.setLeftTxtWidthType(3);

		mItemViewCourseTime = (LoanItemView)findViewById(R.id.loan_item_stu_course_time);
		String courseOpenTimeTitle = getResources().getString(R.string.loan_apply_tips_clazz_open_time);
		mItemViewCourseTime.setTitle(courseOpenTimeTitle);
		String courseOpenTimeHint = getResources().getString(R.string.loan_apply_tips_clazz_open_time_select);
		mItemViewCourseTime.setHint(courseOpenTimeHint);
		// Not editable, so this row's text changes only through setCourseOpenTime, typically after
		// the host handles courseOpenTimeClick.
		mItemViewCourseTime.setEditAble(false);
		mItemViewCourseTime.showArrow();
		mItemViewCourseTime.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks that arrive before setIItemListener is called are ignored and don't fail.
				if(mListener != null){
					mListener.courseOpenTimeClick();
				}
			}
		});
		mItemViewCourseTime.setLeftTxtWidthType(3);
		mItemViewCourseTime.showStar();
		
		mItemViewReviewTime = (LoanItemView)findViewById(R.id.loan_item_stu_review_time);
		String reviewTimeTitle = getResources().getString(R.string.loan_apply_tips_review_time);
		mItemViewReviewTime.setTitle(reviewTimeTitle);
		String reviewTimeHint = getResources().getString(R.string.loan_apply_tips_review_time_select);
		mItemViewReviewTime.setHint(reviewTimeHint);
		// Same arrangement as the course time row, but a tap reports reviewTimeClick and the value
		// comes back through setReviewTimeInfo.
		mItemViewReviewTime.setEditAble(false);
		mItemViewReviewTime.showArrow();
		mItemViewReviewTime.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.reviewTimeClick();
				}
			}
		});
		mItemViewReviewTime.setLeftTxtWidthType(3);
		// Only the review time row gets this custom text colour.
		int color = getResources().getColor(R.color.color_5a91e1);
		mItemViewReviewTime.setEditTextColor(color);
		mItemViewReviewTime.showStar();
	}
	
	public String getName(){
		return mItemViewName.getInputTxt();
	}
	
	public String getIDStr(){
		return mItemViewID.getInputTxt();
	}

	public String getStrClazz(){
		return mItemViewClazz.getInputTxt();
	}
	
	public String getStrCoursePeriod(){
		String val = "";
		return val;
	}

	/**
	 * This method and getCourseOpenTime return the same text from the course time row.
	 */
	public String getStrCourseOpenTime() {
		return mItemViewCourseTime.getInputTxt();
	}

	public String getCourseOpenTime() {
		return mItemViewCourseTime.getInputTxt();
	}

	public void setIItemListener(LoanIApplyStuItemListener listener){
		this.mListener = listener;
	}

	public void setReviewTimeInfo(String info) {
		mItemViewReviewTime.setEditTxt(info);
	}

	public String getReviewTimeInfo() {
		return mItemViewReviewTime.getInputTxt();
	}
	
	/**
	 * Stores the flag and applies it immediately, so visibility always matches the last value set.
	 */
	public void setIsK12(boolean isK12){
		this.isK12 = isK12;
		refresh();
	}
	
	public boolean getIsK12(){
		return isK12;
	}
	
	/**
	 * The three views change together, so the name and ID rows appear only when the section title
	 * does.
	 */
	private void refresh(){
		if(isK12){
			mTxtTips.setVisibility(View.VISIBLE);
			mItemViewName.setVisibility(View.VISIBLE);
			mItemViewID.setVisibility(View.VISIBLE);
		}else{
			mTxtTips.setVisibility(View.GONE);
			mItemViewName.setVisibility(View.GONE);
			mItemViewID.setVisibility(View.GONE);
		}
	}

	public void setClazzInfo(String info){
		mItemViewClazz.setEditTxt(info);
	}

	public void setCourseOpenTime(String openTime) {
		mItemViewCourseTime.setEditTxt(openTime);
	}

	public void setCoursePeriod(String period){
	}

	public void setCoursePeriodTailTxt(String tailTxt){
	}

	/**
	 * Changes visibility only; any text already set stays in the row.
	 */
	public void hideClazz(){
		mItemViewClazz.setVisibility(View.GONE);
	}

	public void showClazz(){
		mItemViewClazz.setVisibility(View.VISIBLE);
	}

	public void hideCourseOpenTime(){
		mItemViewCourseTime.setVisibility(View.GONE);
	}

	public void showCourseOpenTime() {
		mItemViewCourseTime.setVisibility(View.VISIBLE);
	}

	public void showReviewTime(){
		mItemViewReviewTime.setVisibility(View.VISIBLE);
	}

	public void hideReviewTime(){
		mItemViewReviewTime.setVisibility(View.GONE);
	}
}
