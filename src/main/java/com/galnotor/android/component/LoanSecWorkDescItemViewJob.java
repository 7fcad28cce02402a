/*
 * Builds a form for an employed applicant's work details: company name, location, address, entry
 * date, phone, position and monthly income, plus a picture item (mImgStuIdCard). init inflates the
 * layout and configures every field; the location, position and entry-date fields cannot be typed
 * into, and taps on them go to mListener instead. Callers fill the form through setInfoV, setInfo
 * or setUserInfo, or write a picked value back through setLocCpInfo, setJobPos or setJobEntryDate.
 * getVResult then checks the fields in form order and packs them into a LoanVResultJobEntity. The
 * picture paths live in mPicEntity, which setStuIDCardInfo, setInfoV and setUserInfo set and which
 * getVResult and the picture item's cancel callback read.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnotor.android.R;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVResultEntity;
import com.galnotor.android.entity.LoanVResultJobEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.listener.LoanITextChangeListener;
import com.galnotor.android.listener.LoanIWorkListener;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * LoanSecWorkDescItemViewJob
 * <p/>
 * Description: 上班族描述
 */
public class LoanSecWorkDescItemViewJob extends LinearLayout implements NoConfusion, View.OnClickListener, ITextListener, LoanIWorkListener {
    /**
     * Tag passed to MyLog when getVResult logs an unexpected exception.
     */
    private final String TAG = "LoanSecWorkDescItemViewJob";
    private LoanItemView mItemCpName;
    private LoanItemView mItemCpLoc;
    private LoanItemView mItemCpAddr;
    private LoanItemView mItemCpEntryDate;
    private LoanItemView mItemCpTel;
    private LoanItemView mItemPosName;
    private LoanItemView mItemIncome;
    /**
     * Receives the picker taps and the picture-item taps; every forward checks for null, so before
     * setIListener runs these taps do nothing.
     */
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;
    /**
     * Written only by setLocCpInfo; getVResult copies all three into its result as they are, null
     * included.
     */
    private LoanPSelectAddressItemEntity mLocCpProvince;    //单位地址，省
    private LoanPSelectAddressItemEntity mLocCpCity;        //单位地址，市
    private LoanPSelectAddressItemEntity mLocCpArea;        //单位地址，县
    private LoanApplyImgItemView mImgStuIdCard;
    /**
     * Null until setStuIDCardInfo runs, or until setInfoV or setUserInfo receives a non-empty
     * picture path; getVResult attaches the picture only when mNetPath is non-empty.
     */
    private LoanPicEntity mPicEntity;//临时缓存，避免引用
    private LoanITextChangeListener mTxtChangeListener; //处理焦点监听
    /**
     * The seven text items in on-screen order, walked by showStar; the picture item is not in it.
     */
    private List<LoanItemView> mList = new ArrayList<LoanItemView>();
    /**
     * Keeps the last bitmap given to setStuIDCardInfo after it has been handed to the picture
     * item.
     */
    private Bitmap mBitmap;

    /**
     * Both constructors run init, so a form built in code and one inflated from XML get the same
     * fields and listeners.
     */
    public LoanSecWorkDescItemViewJob(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewJob(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * These return whatever setLocCpInfo last stored; setUserInfo can store a null area when its
     * area string has only two parts.
     */
    public LoanPSelectAddressItemEntity getCpPro() {
        return mLocCpProvince;
    }

    public LoanPSelectAddressItemEntity getCpCity() {
        return mLocCpCity;
    }

    public LoanPSelectAddressItemEntity getCpArea() {
        return mLocCpArea;
    }

    /**
     * The listener receives the income text each time the income field loses focus (see
     * onTxtState).
     */
    public void setITextChangedListener(LoanITextChangeListener listener) {
        mTxtChangeListener = listener;
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated and attached to this view first, because every findViewById
        // below looks up views from it.
        mInflater.inflate(R.layout.loan_sec_workdesc_job_itemview_layout, this, true);
        //单位名称
        mItemCpName = (LoanItemView) findViewById(R.id.second_work_desc_cp_name);
        //所在区域
        mItemCpLoc = (LoanItemView) findViewById(R.id.second_work_desc_cp_loc);
        //单位地址
        mItemCpAddr = (LoanItemView) findViewById(R.id.second_work_desc_cp_addr);
        //入职日期
        mItemCpEntryDate = (LoanItemView) findViewById(R.id.second_work_desc_cp_entrydate);
        //单位电话
        mItemCpTel = (LoanItemView) findViewById(R.id.second_work_desc_cp_tel);
        //职位名称
        mItemPosName = (LoanItemView) findViewById(R.id.second_work_desc_cp_pos);
        //月收入
        mItemIncome = (LoanItemView) findViewById(R.id.second_work_desc_income);

        // Registers this view as the income field's text listener, so onTxtState receives that
        // field's focus changes.
        mItemIncome.setITxtChangeListener(this);
        mImgStuIdCard = (LoanApplyImgItemView) findViewById(R.id.second_work_stuidcard);
        mImgStuIdCard.updateType(8);
        // The list follows the form order; showStar relies on it to reach every text item.
        mList.add(mItemCpName);
        mList.add(mItemCpLoc);
        mList.add(mItemCpAddr);
        mList.add(mItemCpEntryDate);
        mList.add(mItemCpTel);
        mList.add(mItemPosName);
        mList.add(mItemIncome);


        mItemCpName.setTitle("单位名称");
        mItemCpName.setHint("输入单位名称");
        mItemCpName.setLeftTxtWidthType(3);
        mItemCpLoc.setTitle("所在地");
        mItemCpLoc.setHint("请选择所在地");
        // The location is chosen, not typed: editing is off, an arrow is shown, and taps on its
        // text go to onClick, which forwards them to mListener. The entry-date and position fields
        // are set up the same way.
        mItemCpLoc.setEditAble(false);
        mItemCpLoc.showArrow();
        mItemCpLoc.setEditTxtBtnListener(this);
        mItemCpLoc.setLeftTxtWidthType(3);
        mItemCpAddr.setTitle("单位地址");

        String cpAddrHint = getResources().getString(R.string.loan_second_cp_addr_hint);
        mItemCpAddr.setHint(cpAddrHint);
        mItemCpAddr.setLeftTxtWidthType(3);
        String entryDateTitle = getResources().getString(R.string.loan_second_work_desc_job_entrydate_title);
        mItemCpEntryDate.setTitle(entryDateTitle);
        String entryDateHint = getResources().getString(R.string.loan_second_work_desc_job_entrydate_hint);
        mItemCpEntryDate.setHint(entryDateHint);
        mItemCpEntryDate.setEditAble(false);
        mItemCpEntryDate.showArrow();
        mItemCpEntryDate.setEditTxtBtnListener(this);

        mItemCpTel.setTitle("单位电话");
        String cpTelHint = getResources().getString(R.string.loan_second_cp_tel_hint);
        mItemCpTel.setHint(cpTelHint);
        mItemCpTel.setLeftTxtWidthType(3);

        mItemPosName.setTitle("职位名称");
        String posNameHint = getResources().getString(R.string.loan_second_cp_pos_name_hint);
        mItemPosName.setHint(posNameHint);
        mItemPosName.setEditAble(false);
        mItemPosName.showArrow();
        mItemPosName.setEditTxtBtnListener(this);
        mItemPosName.setLeftTxtWidthType(3);

        String incomeTitle = getResources().getString(R.string.loan_kezhancard_tips_monthly_income);
        mItemIncome.setTitle(incomeTitle);
        String incomeHint = getResources().getString(R.string.loan_second_cp_income_hint);
        mItemIncome.setHint(incomeHint);
        mItemIncome.setType(5);
        String yuan = getResources().getString(R.string.loan_yuan);
        mItemIncome.setTxtTail(yuan);
        mItemIncome.setInputTypeNumber(1);
        mItemIncome.setMaxCntInput(7);
        mItemIncome.setLeftTxtWidthType(3);

        // Income starts at 2000; setInfoV and setInfo fall back to the same value when the stored
        // income is empty, but setUserInfo keeps whatever is already shown.
        mItemIncome.setEditTxt("2000");
        // Confirming on the picture item asks mListener to choose a picture; cancelling clears the
        // stored paths.
        mImgStuIdCard.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int type) {
                if (mListener != null) {
                    mListener.onStuIDCardPicClick(1);
                }
            }

            @Override
            public void btnCancle() {
                super.btnCancle();
                //清除图片路径
                if (mListener != null) {
                    // The entity is changed in place, so an object passed in through
                    // setStuIDCardInfo loses its paths too; with mNetPath empty, getVResult leaves
                    // the picture out.
                    mPicEntity.mNetPath = "";
                    mPicEntity.upLoadPath = "";
                }

            }
        });
    }

    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener listener) {
        mListener = listener;
    }

    /**
     * Matches the tapped view by identity against the text view of each picker field; taps on any
     * other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == mItemCpLoc.getEditTxt()) {
            if (mListener != null) {
                mListener.onJobCpLocListener();
            }
        } else if (v == mItemPosName.getEditTxt()) {
            if (mListener != null) {
                mListener.onJobPosListener();
            }
        } else if (v == mItemCpEntryDate.getEditTxt()) {
            if (mListener != null) {
                mListener.onJobEntryDate();
            }
        }
    }

    /**
     * Shows the text as given and stores the three entities without checking them; setInfoV,
     * setInfo and setUserInfo all route through here.
     */
    public void setLocCpInfo(String loc, LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        mItemCpLoc.setEditTxt(loc);
        mLocCpProvince = pro;
        mLocCpCity = city;
        mLocCpArea = area;
    }

    public String getJobPos() {
        return mItemPosName.getInputTxt();
    }

    public void setJobPos(String pos) {
        mItemPosName.setEditTxt(pos);
    }

    public String getJobEntryDate() {
        return mItemCpEntryDate.getInputTxt();
    }

    public void setJobEntryDate(String entryDate) {
        mItemCpEntryDate.setEditTxt(entryDate);
    }

    /**
     * Checks name, location text, address, entry date, phone, position and income in that order.
     * At the first empty field it returns with only tips set, so isSucc keeps its default and the
     * partly filled info is dropped. On success it returns isSucc true with the filled job entity.
     */
    public LoanVResultEntity getVResult() {
        LoanVResultJobEntity info = new LoanVResultJobEntity();
        LoanVResultEntity mLoanResultEntity = new LoanVResultEntity();
        String name = mItemCpName.getInputTxt();
        info.mStrCpName = name;
        if (TextUtils.isEmpty(name)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_apply_hint_name_cp);
            return mLoanResultEntity;
        }
        String loc = mItemCpLoc.getInputTxt();
        info.mLocCpProvince = mLocCpProvince;
        info.mLocCpCity = mLocCpCity;
        info.mLocCpArea = mLocCpArea;
        // The check looks at the displayed text, not at the stored entities, so text set without
        // entities still passes.
        if (TextUtils.isEmpty(loc)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_cp_loc_tips);
            return mLoanResultEntity;
        }
        info.workAddressStrs = loc;
        String addr = mItemCpAddr.getInputTxt();
        info.mStrCpAddr = addr;
        if (TextUtils.isEmpty(addr)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_cp_addr_hint);
            return mLoanResultEntity;
        }

        String cpEntryDate = mItemCpEntryDate.getInputTxt();
        info.mStrCpEntryDate = cpEntryDate;
        if (TextUtils.isEmpty(cpEntryDate)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_work_desc_job_entrydate_hint);
            return mLoanResultEntity;
        }

        String cpTel = mItemCpTel.getInputTxt();
        info.mStrCpTel = cpTel;
        if (TextUtils.isEmpty(cpTel)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_cp_tel_tips);
            return mLoanResultEntity;
        }


        String posName = mItemPosName.getInputTxt();
        info.mStrPosName = posName;
        if (TextUtils.isEmpty(posName)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_cp_pos_name_hint);
            return mLoanResultEntity;
        }
        String income = mItemIncome.getInputTxt();

        if (TextUtils.isEmpty(income)) {
            mLoanResultEntity.tips = getResources().getString(R.string.loan_second_cp_income_hint);
            return mLoanResultEntity;
        }
        // A non-numeric income such as "12a" throws NumberFormatException in the inner parse,
        // which leaves incomeInt at 0 and stores "0"; "02000" parses to 2000 and is stored as
        // "2000".
        try {
            int incomeInt = 0;
            try {
                incomeInt = Integer.parseInt(income);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            info.mStrIncome = incomeInt + "";
        } catch (Exception e) {
            MyLog.error(TAG, e);
            info.mStrIncome = income;
        }

        // The same parse again: an income of 0, or text that does not parse, returns the
        // zero-income tip before the success flag is set, so "0" and "abc" both fail here.
        try {
            int incomeInt = 0;
            try {
                incomeInt = Integer.parseInt(income);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (incomeInt == 0) {
                mLoanResultEntity.tips = getResources().getString(R.string.loan_second_income_zero_tips);
                return mLoanResultEntity;
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }

        // The picture is optional: without a network path the result carries no picture fields,
        // and the upload path is copied only alongside it.
        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.mNetPath)) {
            info.mStrStuIDCard = mPicEntity.mNetPath;
            info.mStrStuUpload = mPicEntity.upLoadPath;
        }


        mLoanResultEntity.isSucc = true;
        mLoanResultEntity.mEntityJob = info;
        return mLoanResultEntity;
    }

    /**
     * Only focus loss forwards the income text; gaining focus is ignored.
     */
    @Override
    public void onTxtState(boolean hasFocus) {
        if (hasFocus == false && mTxtChangeListener != null) {
            String txt = mItemIncome.getInputTxt();
            mTxtChangeListener.onTxtChanged(txt);
        }
    }

    /**
     * After clearing, getVResult stops at the income check with the empty-income tip until a value
     * is entered.
     */
    public void clearIncomeTxt() {
        mItemIncome.setEditTxt("");
    }

    /**
     * Restores the form from an earlier result; if mEntityJob is null nothing changes. Empty
     * stored values clear their fields, except income, which falls back to 2000.
     */
    public void setInfoV(LoanVResultEntity entity) {
        if (entity.mEntityJob != null) {
            String cpName = entity.mEntityJob.mStrCpName;
            if (!TextUtils.isEmpty(cpName)) {
                mItemCpName.setEditTxt(cpName);
            } else {
                mItemCpName.setEditTxt("");
            }

            // If any of the three entities is null, the previously stored location entities stay
            // as they were.
            if (entity.mEntityJob.mLocCpProvince != null &&
                    entity.mEntityJob.mLocCpCity != null &&
                    entity.mEntityJob.mLocCpArea != null) {
                String locShowTxt = LoanStrUtil.getLocShowStr(
                        entity.mEntityJob.mLocCpProvince, entity.mEntityJob.mLocCpCity, entity.mEntityJob.mLocCpArea);
                setLocCpInfo(locShowTxt, entity.mEntityJob.mLocCpProvince, entity.mEntityJob.mLocCpCity, entity.mEntityJob.mLocCpArea);
            }
            String cpAddr = entity.mEntityJob.mStrCpAddr;
            if (!TextUtils.isEmpty(cpAddr)) {
                mItemCpAddr.setEditTxt(cpAddr);
            } else {
                mItemCpAddr.setEditTxt("");
            }
            String cpTel = entity.mEntityJob.mStrCpTel;
            if (!TextUtils.isEmpty(cpTel)) {
                mItemCpTel.setEditTxt(cpTel);
            } else {
                mItemCpTel.setEditTxt("");
            }
            String cpPos = entity.mEntityJob.mStrPosName;
            if (!TextUtils.isEmpty(cpPos)) {
                mItemPosName.setEditTxt(cpPos);
            } else {
                mItemPosName.setEditTxt("");
            }
            String cpIncome = entity.mEntityJob.mStrIncome;
            if (!TextUtils.isEmpty(cpIncome)) {
                // Trims a two-decimal zero tail: "3500.00" becomes "3500", while "3500.50" is kept
                // as is.
                if (cpIncome.endsWith(".00")) {
                    cpIncome = cpIncome.substring(0, cpIncome.indexOf("."));
                }
                mItemIncome.setEditTxt(cpIncome);
            } else {
                mItemIncome.setEditTxt("2000");
            }

            String cpEntryDate = entity.mEntityJob.mStrCpEntryDate;
            if (!TextUtils.isEmpty(cpEntryDate)) {
                mItemCpEntryDate.setEditTxt(cpEntryDate);
            } else {
                mItemCpEntryDate.setEditTxt("");
            }
            // This runs after setLocCpInfo, so the location text shown at the end is
            // workAddressStrs (or empty), not the string built from the entities; the entities
            // stored there are kept.
            if (!TextUtils.isEmpty(entity.mEntityJob.workAddressStrs)) {
                mItemCpLoc.setEditTxt(entity.mEntityJob.workAddressStrs);
            } else {
                mItemCpLoc.setEditTxt("");
            }
            // With no picture path, the previous mPicEntity and image are left untouched.
            String stuPic = entity.mEntityJob.mStrStuIDCard;
            if (!TextUtils.isEmpty(stuPic)) {
                LoanPicEntity picEntity = new LoanPicEntity();
                picEntity.mNetPath = stuPic;
                picEntity.upLoadPath = entity.mEntityJob.mStrStuUpload;
                mPicEntity = picEntity;
                mImgStuIdCard.setUrl(stuPic);
            }

        }
    }

    /**
     * Fills the form from a loan entity. Empty values clear their fields and an empty income falls
     * back to 2000; the location is updated only when all three entities are present, and the
     * picture is not touched.
     */
    public void setInfo(LoanCLoanSecondEntity entity) {
        String cpName = entity.cpName;
        if (!TextUtils.isEmpty(cpName)) {
            mItemCpName.setEditTxt(cpName);
        } else {
            mItemCpName.setEditTxt(cpName);
        }
        if (entity.mLocCpProvince != null &&
                entity.mLocCpCity != null &&
                entity.mLocCpArea != null) {
            String locShowTxt = LoanStrUtil.getLocShowStr(
                    entity.mLocCpProvince, entity.mLocCpCity, entity.mLocCpArea);
            setLocCpInfo(locShowTxt, entity.mLocCpProvince, entity.mLocCpCity, entity.mLocCpArea);
        }
        String cpAddr = entity.cpAddress;
        if (!TextUtils.isEmpty(cpAddr)) {
            mItemCpAddr.setEditTxt(cpAddr);
        } else {
            mItemCpAddr.setEditTxt("");
        }
        String cpTel = entity.cpTel;
        if (!TextUtils.isEmpty(cpTel)) {
            mItemCpTel.setEditTxt(cpTel);
        } else {
            mItemCpTel.setEditTxt("");
        }
        String cpPos = entity.position;
        if (!TextUtils.isEmpty(cpPos)) {
            mItemPosName.setEditTxt(cpPos);
        } else {
            mItemPosName.setEditTxt("");
        }
        String cpIncome = entity.monthly_income;
        if (!TextUtils.isEmpty(cpIncome)) {
            // A decimal value such as "3500.00" shows in whole yuan, "3500". Text that is no
            // number throws here and leaves whatever the field already showed.
            try {
                mItemIncome.setEditTxt((int) Double.parseDouble(cpIncome) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            mItemIncome.setEditTxt("2000");
        }

        String cpEntryDate = entity.cpEntryDate;
        if (!TextUtils.isEmpty(cpEntryDate)) {
            mItemCpEntryDate.setEditTxt(cpEntryDate);
        } else {
            mItemCpEntryDate.setEditTxt("");
        }
    }

    /**
     * Fills the form from user info, but only non-empty values overwrite fields; the entry date is
     * the exception and is cleared when empty.
     */
    public void setUserInfo(LoanPUserInfoEntity entity) {
        String name = entity.work_name;
        if (!TextUtils.isEmpty(name)) {
            mItemCpName.setEditTxt(name);
        }
        String area = entity.work_area_name;
        LoanPSelectAddressItemEntity pro = null;
        LoanPSelectAddressItemEntity city = null;
        LoanPSelectAddressItemEntity areaEntity = null;
        if (!TextUtils.isEmpty(area)) {
            // 省,市,县
            String m_areas[] = area.split(",");
            if (m_areas != null && m_areas.length > 0) {
                for (int i = 0; i < m_areas.length; i++) {
                    String tmpStr = m_areas[i];
                    if (i == 0) {
                        pro = new LoanPSelectAddressItemEntity();
                        pro.name = tmpStr;
                        pro.joinname = tmpStr;
                        pro.areaid = entity.work_province;
                    } else if (i == 1) {
                        city = new LoanPSelectAddressItemEntity();
                        city.name = tmpStr;
                        city.areaid = entity.work_city;
                    } else if (i == 2) {
                        areaEntity = new LoanPSelectAddressItemEntity();
                        areaEntity.name = tmpStr;
                        areaEntity.areaid = entity.work_area;
                    }
                }
            }
            // At least a province and a city are needed; for "A,B" the area stays null and is
            // passed on as null.
            if (pro != null && city != null) {
                String locShowTxt = LoanStrUtil.getLocShowStr(pro, city, areaEntity);
                setLocCpInfo(locShowTxt, pro, city, areaEntity);
            }
        }

        String cpAddr = entity.work_address;
        if (!TextUtils.isEmpty(cpAddr)) {
            mItemCpAddr.setEditTxt(cpAddr);
        }
        String cpTel = entity.work_phone;
        if (!TextUtils.isEmpty(cpTel)) {
            mItemCpTel.setEditTxt(cpTel);
        }
        String cpPos = entity.position;
        if (!TextUtils.isEmpty(cpPos)) {
            mItemPosName.setEditTxt(cpPos);
        }
        String income = entity.monthly_income;
        if (!TextUtils.isEmpty(income)) {
            try {
                // Only whole numbers parse: "3500" is shown as "3500", while "3500.00" throws, is
                // caught, and leaves the field's current value.
                mItemIncome.setEditTxt(Integer.parseInt(income) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String cpEntry = entity.entry_date;
        if (!TextUtils.isEmpty(cpEntry)) {
            mItemCpEntryDate.setEditTxt(cpEntry);
        } else {
            mItemCpEntryDate.setEditTxt("");
        }
        String stuPic = entity.pic_education;
        if (!TextUtils.isEmpty(stuPic)) {
            // Only the network path is set here; upLoadPath keeps whatever LoanPicEntity starts
            // with, and getVResult copies it as is.
            LoanPicEntity picEntity = new LoanPicEntity();
            picEntity.mNetPath = stuPic;
            mPicEntity = picEntity;
            mImgStuIdCard.setUrl(stuPic);
        }
    }


    /**
     * Shows or hides the marker on each of the seven text items in mList; the picture item is not
     * changed.
     */
    @Override
    public void showStar(boolean isShow) {
        for (int i = 0; i < mList.size(); i++) {
            LoanItemView view = mList.get(i);
            if (isShow) {
                view.showStar();
            } else {
                view.hideStar();
            }
        }
    }

    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity info) {
        mPicEntity = info;
        mBitmap = bitmap;
        mImgStuIdCard.updateBitmap(mBitmap);
    }
}
