/*
 * Builds and manages the form block for the unemployed case: an income field, a contact phone
 * field and a picture area, all inflated in init. The fields are filled from one of three sources:
 * setInfoV takes an earlier validation result, setInfo takes a second-step entity and setUserInfo
 * takes user info. getVResult reads the fields back into a LoanVResultEntity. mPicEntity is the
 * shared picture state: setStuIDCardInfo and the fill methods write it, the picture's cancel
 * callback clears its paths, and getVResult reads it. Picture taps and income focus loss reach the
 * outside only after setIListener has been called; before that they are dropped.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.emotion.LoanEmojiUtil;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVResultEntity;
import com.galnotor.android.entity.LoanVResultUnEmployeeEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.listener.LoanIWorkListener;

/**
 * 第二步之后 无业 workdesc 公共控件
 */
public class LoanSecWorkDescItemViewUnEmplyee extends RelativeLayout implements NoConfusion, LoanIWorkListener, ITextListener{
    private LoanItemView mItemIncome,mItemTel;
    private LoanApplyImgItemView mPicImgArea;
    private Bitmap mBitmap;
    /**
     * Stays null until setStuIDCardInfo, setInfoV or setUserInfo stores a picture.
     */
    private LoanPicEntity mPicEntity;
    private boolean isLatest;//区分 有业是否是新的界面

    /**
     * Null until setIListener runs; every callback below checks it before forwarding.
     */
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;
    public LoanSecWorkDescItemViewUnEmplyee(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewUnEmplyee(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so the child views exist before any setter or getter is called.
     */
    private void init(){
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.loan_sec_workdesc_unemployee_itemview_layout, this, true);
        mItemIncome = findViewById(R.id.second_unemployee_income);
        mItemTel = findViewById(R.id.second_unemployee_school_tel);
        mPicImgArea = findViewById(R.id.second_unemployee_stuidcard);
        mPicImgArea.updateType(8);

        String str = getResources().getString(R.string.loan_degree_title_income);
        mItemIncome.setTitle(str);
        str = getResources().getString(R.string.loan_degree_hint_income);
        mItemIncome.setHint(str);
        mItemIncome.setType(5);
        str = getResources().getString(R.string.loan_yuan);
        mItemIncome.setTxtTail(str);
        mItemIncome.setInputTypeNumber(1);
        mItemIncome.setMaxCntInput(7);
        mItemIncome.setLeftTxtWidthType(3);
        // Income starts at 2000. setInfo and setUserInfo fall back to the same value when they are
        // given no income.
        mItemIncome.setEditTxt("2000");
        // With this view registered, focus changes of the income field arrive in onTxtState.
        mItemIncome.setITxtChangeListener(this);
        str = getResources().getString(R.string.loan_second_umployee_schtel);
        mItemTel.setTitle(str);
        str = getResources().getString(R.string.loan_second_umployee_schtel_hint);
        mItemTel.setHint(str);
        mItemTel.setEditFilter(LoanEmojiUtil.telNumber());
        mItemTel.setLeftTxtWidthType(3);
        mPicImgArea.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object o, int type) {
                // Taps on the picture are forwarded only when a listener is set.
                if(mListener != null){
                    mListener.onStuIDCardPicClick(3);
                }
            }
            @Override
            public void btnCancle() {
                super.btnCancle();
                // Emptying mNetPath makes getVResult leave the picture out of its next result.
                if(mListener != null){
                    mPicEntity.mNetPath = "";
                    mPicEntity.upLoadPath = "";
                }
            }
        });
    }

    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener l) {
        mListener = l;
    }

    /**
     * Checks the fields in order: income, then phone. The first empty one puts its hint into tips
     * and returns at once, without setting isSucc or the entity. For example, income "3000" with
     * an empty phone returns only the phone hint.
     */
    public LoanVResultEntity getVResult() {
        LoanVResultEntity mVResult = new LoanVResultEntity();
        LoanVResultUnEmployeeEntity entity = new LoanVResultUnEmployeeEntity();
        entity.mStrIncome = mItemIncome.getInputTxt();
        if(TextUtils.isEmpty(entity.mStrIncome)){
            mVResult.tips = getResources().getString(R.string.loan_degree_hint_income);
            return mVResult;
        }
        entity.train_contact = mItemTel.getInputTxt();
        if(TextUtils.isEmpty(entity.train_contact)){
            mVResult.tips = getResources().getString(R.string.loan_second_umployee_schtel_hint);
            return mVResult;
        }
        // The picture is optional: it is copied only when it has a network path.
        if(mPicEntity != null && !TextUtils.isEmpty(mPicEntity.mNetPath)){
            entity.mStrStuIDCard = mPicEntity.mNetPath;
            entity.mStrStuUpload = mPicEntity.upLoadPath;
        }
        mVResult.isSucc = true;
        mVResult.mEntityUnEmployee = entity;
        return mVResult;
    }

    /**
     * Does nothing if the result holds no unemployed entity. An income of "2500.00" is shown as
     * "2500", while "2500.50" is shown unchanged. Empty values blank the fields. An empty picture
     * path keeps the current mPicEntity.
     */
    public void setInfoV(LoanVResultEntity entity) {
        LoanVResultUnEmployeeEntity mEntityUnEmployee = entity.mEntityUnEmployee;
        if(mEntityUnEmployee != null){
            String val = mEntityUnEmployee.mStrIncome;
            if(!TextUtils.isEmpty(val)){
                if (val.endsWith(".00")) {
                    mItemIncome.setEditTxt(val.substring(0, val.indexOf(".")));
                } else {
                    mItemIncome.setEditTxt(val);
                }
            }else{
                mItemIncome.setEditTxt("");
            }
            val = mEntityUnEmployee.train_contact;
            if(!TextUtils.isEmpty(val)){
                mItemTel.setEditTxt(val);
            }else{
                mItemTel.setEditTxt("");
            }
            val = mEntityUnEmployee.mStrStuIDCard;
            if(!TextUtils.isEmpty(val)){
                LoanPicEntity entityPic = new LoanPicEntity();
                entityPic.mNetPath = val;
                entityPic.upLoadPath = mEntityUnEmployee.mStrStuUpload;
                mPicEntity = entityPic;
                mPicImgArea.setUrl(val);
            }
        }
    }

    /**
     * Income is parsed as a double and truncated, so "3500.75" becomes 3500. A non-numeric string
     * makes Double.parseDouble throw NumberFormatException. An empty income resets the field to
     * 2000.
     */
    public void setInfo(LoanCLoanSecondEntity couponEntity) {
        String temp = couponEntity.train_contact;
        if(!TextUtils.isEmpty(temp)){
            mItemTel.setEditTxt(temp);
        }else{
            mItemTel.setEditTxt("");
        }
        temp = couponEntity.monthly_income;
        if(!TextUtils.isEmpty(temp)){
            int income = (int) Double.parseDouble(temp);
            mItemIncome.setEditTxt(""+income);
        }else{
            mItemIncome.setEditTxt("2000");
        }
    }

    /**
     * isLatest is only stored here and returned by getLatestVersion.
     */
    public void setLatestVersion(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public boolean getLatestVersion() {
        return isLatest;
    }

    /**
     * Unlike setInfo, an empty phone leaves the field as it is. The picture comes from
     * pic_education with only mNetPath set; upLoadPath is not assigned.
     */
    public void setUserInfo(LoanPUserInfoEntity userEntity) {
        String temp = userEntity.monthly_income;
        if(!TextUtils.isEmpty(temp)){
            int income = (int) Double.parseDouble(temp);
            mItemIncome.setEditTxt(""+income);
        }else{
            mItemIncome.setEditTxt("2000");
        }
        temp = userEntity.train_contact;
        if(!TextUtils.isEmpty(temp)){
            mItemTel.setEditTxt(temp);
        }
        temp = userEntity.pic_education;
        if(!TextUtils.isEmpty(temp)){
            LoanPicEntity entityPic = new LoanPicEntity();
            entityPic.mNetPath = temp;
            mPicEntity = entityPic;
            mPicImgArea.setUrl(temp);
        }
    }

    @Override
    public void showStar(boolean isV) {
        if(isV){
            mItemTel.showStar();
            mItemIncome.showStartV2();
        }else{
            mItemTel.hideStar();
            mItemIncome.hideStarV2();
        }
    }

    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity entity) {
        mBitmap = bitmap;
        mPicEntity = entity;
        mPicImgArea.updateBitmap(mBitmap);
    }

    /**
     * Until income is filled again, getVResult stops at the income check.
     */
    public void clearIncomeTxt(){
        mItemIncome.setEditTxt("");
    }

    @Override
    public void onTxtState(boolean isFocus) {
        if(!isFocus && mListener!=null){
            String val = mItemIncome.getInputTxt();
            mListener.onIncomeTxtChanged(val);
        }
    }
}
