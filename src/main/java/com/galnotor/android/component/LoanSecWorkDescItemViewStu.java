/*
 * Builds the student branch of a loan application form as a LinearLayout of labelled input rows,
 * and sets each row's title, hint, editability and input limits. Row taps and text changes are
 * passed on to a LoanIWorkDescListener, which is supplied through setIListener. Data comes in
 * through setInfoV, setInfo, setUserInfo, setSchInfo and setLocSchInfo; these fill the rows and
 * keep the chosen province, city and area entities in fields. Data goes out through getVResult,
 * which checks the rows in a fixed order and stops at the first empty or invalid one. The student
 * card photo is held as a LoanPicEntity, and its paths are copied to the result only when a
 * network path exists.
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
import com.galnotor.android.emotion.LoanEmojiUtil;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.entity.LoanPSchProItemEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVResultEntity;
import com.galnotor.android.entity.LoanVResultStuEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.listener.LoanIWorkListener;
import com.galnotor.android.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class LoanSecWorkDescItemViewStu extends LinearLayout implements NoConfusion, View.OnClickListener,
        LoanIWorkListener, ITextListener {

    private String strName;
    /**
     * Receives picker requests, the card photo tap, and income and length change events. Every
     * call is guarded by a null check, so events that arrive before setIListener are dropped.
     */
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;
    private LoanItemView mItemSchName, mItemSchAddr, mItemSchTel, mItemSchMajor, mItemSchEnRollYear, mItemSchXueli, mItemSchLength, mItemSchIncome, mItemSchAddrNo;
    private LoanApplyImgItemView mItemStuIdCard;
    /**
     * Chosen school province, city and area. getVResult requires province and city to be non-null,
     * but area may stay null.
     */
    private LoanPSelectAddressItemEntity mEntityPro, mEntityCity, mEntityArea;
    /**
     * Holds the card photo's network and upload paths, which getVResult copies into the result.
     */
    private LoanPicEntity mPicEntity;
    private Bitmap mBitmap;
    /**
     * Field initializers run before the constructor body, so this list exists when init fills it.
     * It holds the eight rows whose required-star marker showStar toggles together.
     */
    private List<LoanItemView> mList = new ArrayList<>();
    /**
     * Written by setInitFlag and setUserInfo and read back by getInitFlag. Nothing else in this
     * class reads it.
     */
    private boolean isInit;

    public LoanSecWorkDescItemViewStu(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewStu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the rows become children of this view before
     * findViewById looks them up. Both constructors call this, and every other method depends on
     * the row fields it assigns.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loan_sec_workdesc_stu_itemview_layout, this, true);
        mItemSchName = (LoanItemView) this.findViewById(R.id.second_stu_school_name);
        mItemSchAddr = (LoanItemView) this.findViewById(R.id.second_stu_school_addr);
        mItemSchAddrNo = (LoanItemView) this.findViewById(R.id.second_stu_school_addr_no);
        mItemSchTel = (LoanItemView) this.findViewById(R.id.second_stu_school_tel);
        mItemSchMajor = (LoanItemView) this.findViewById(R.id.second_stu_school_major);
        mItemSchEnRollYear = (LoanItemView) this.findViewById(R.id.second_stu_school_enroll_year);
        mItemSchXueli = (LoanItemView) this.findViewById(R.id.second_stu_school_xueli);
        mItemSchLength = (LoanItemView) this.findViewById(R.id.second_stu_school_length);
        mItemSchIncome = (LoanItemView) this.findViewById(R.id.second_stu_school_income);
        // Income edits reach this class's own onTxtState, while the length row uses
        // mTxtChangedListener, so the two rows produce different callbacks.
        mItemSchIncome.setITxtChangeListener(this);
        mItemStuIdCard = (LoanApplyImgItemView) this
                .findViewById(R.id.second_stu_stuidcard);
        mItemStuIdCard.updateType(8);
        // The income row and the photo row are not added to mList, because showStar handles them
        // with their own star methods.
        mList.add(mItemSchName);
        mList.add(mItemSchAddr);
        mList.add(mItemSchAddrNo);
        mList.add(mItemSchTel);
        mList.add(mItemSchMajor);
        mList.add(mItemSchEnRollYear);
        mList.add(mItemSchXueli);
        mList.add(mItemSchLength);

        String title = getResources().getString(
                R.string.loan_degree_title_schname);
        mItemSchName.setTitle(title);
        String hint = getResources().getString(
                R.string.loan_second_stu_name_hint);
        mItemSchName.setHint(hint);
        mItemSchName.setEditAble(true);
        mItemSchName.setLeftTxtWidthType(3);

        title = getResources().getString(R.string.loan_degree_title_schaddr);
        mItemSchAddr.setTitle(title);
        hint = getResources().getString(R.string.loan_second_stu_sch_addr_hint);
        mItemSchAddr.setHint(hint);
        // The address, enrollment year and degree rows are not editable and show an arrow. Taps on
        // their edit text reach onClick, which asks the listener to open a picker.
        mItemSchAddr.setEditAble(false);
        mItemSchAddr.showArrow();
        mItemSchAddr.setEditTxtBtnListener(this);
        mItemSchAddr.setLeftTxtWidthType(3);

        // Empty title: this row continues the address row above it and holds the detailed street
        // part, which getVResult appends to the region text.
        mItemSchAddrNo.setTitle("");
        hint = getResources().getString(R.string.loan_second_stu_sch_addr_no_hint);
        mItemSchAddrNo.setHint(hint);
        mItemSchAddrNo.setLeftTxtWidthType(3);

        title = getResources().getString(R.string.loan_degree_title_schtel);
        mItemSchTel.setTitle(title);
        hint = getResources().getString(R.string.loan_second_stu_tel_hint);
        mItemSchTel.setHint(hint);
        // The phone row gets LoanEmojiUtil's phone number filter; getVResult checks the format
        // again with StrUtil.isTel.
        mItemSchTel.setEditFilter(LoanEmojiUtil.telNumber());
        mItemSchTel.setLeftTxtWidthType(3);

        title = getResources().getString(
                R.string.loan_second_work_desc_major_title);
        mItemSchMajor.setTitle(title);
        hint = getResources().getString(R.string.loan_second_work_desc_major_hint);
        mItemSchMajor.setHint(hint);
        mItemSchMajor.setLeftTxtWidthType(3);

        title = getResources().getString(R.string.loan_degree_title_enroll);
        mItemSchEnRollYear.setTitle(title);
        hint = getResources().getString(
                R.string.loan_second_stu_scholl_enroll_hint);
        mItemSchEnRollYear.setHint(hint);
        mItemSchEnRollYear.setEditAble(false);
        mItemSchEnRollYear.showArrow();
        mItemSchEnRollYear.setEditTxtBtnListener(this);
        mItemSchEnRollYear.setLeftTxtWidthType(3);

        title = getResources().getString(R.string.loan_degree_title_xueli);
        mItemSchXueli.setTitle(title);
        hint = getResources()
                .getString(R.string.loan_second_stu_scholl_xl_hint);
        mItemSchXueli.setHint(hint);
        mItemSchXueli.setEditAble(false);
        mItemSchXueli.showArrow();
        mItemSchXueli.setEditTxtBtnListener(this);
        mItemSchXueli.setLeftTxtWidthType(3);


        title = getResources().getString(R.string.loan_second_work_desc_school_length_title);
        mItemSchLength.setTitle(title);
        // The length row is numeric and editable, with the suffix 年 and a default of 3. It is also
        // registered for clicks, so both a tap and a text change call onStuSchLengthTxtChanged.
        mItemSchLength.setType(5);
        mItemSchLength.setInputTypeNumber(1);
        hint = getResources().getString(R.string.loan_second_work_desc_school_length_hint);
        mItemSchLength.setHint(hint);
        mItemSchLength.setEditAble(true);
        mItemSchLength.setEditTxtBtnListener(this);
        mItemSchLength.setTxtTail("年");
        mItemSchLength.setITxtChangeListener(mTxtChangedListener);
        mItemSchLength.setMaxCntInput(1);
        mItemSchLength.setEditTxt("3");

        title = getResources().getString(R.string.loan_degree_title_income);
        mItemSchIncome.setTitle(title);
        hint = getResources()
                .getString(R.string.loan_degree_hint_income);
        mItemSchIncome.setHint(hint);
        mItemSchIncome.setType(5);
        String yuan = getResources().getString(R.string.loan_yuan);
        mItemSchIncome.setTxtTail(yuan);
        mItemSchIncome.setInputTypeNumber(1);
        // Income is numeric, with a currency suffix and a default of 2000. Its change listener was
        // attached before this default is written.
        mItemSchIncome.setMaxCntInput(7);

        mItemSchIncome.setLeftTxtWidthType(3);
        mItemSchIncome.setEditTxt("2000");

        // Confirming the photo dialog asks the listener to pick the card photo, passing 2.
        mItemStuIdCard.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {
                if (mListener != null) {
                    mListener.onStuIDCardPicClick(2);
                }
            }

            @Override
            public void btnCancle() {
                super.btnCancle();
                if (mListener != null) {
                    // Paths are cleared only when a listener is set. With mNetPath empty,
                    // getVResult leaves the card fields unset.
                    mPicEntity.mNetPath = "";
                    mPicEntity.upLoadPath = "";
                }
            }
        });
    }

    /**
     * Unlike setInfoV and setUserInfo, this does not fall back to 2000, so getVResult reports the
     * income hint until a value is typed.
     */
    public void clearIncomeTxt() {
        mItemSchIncome.setEditTxt("");
    }


    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener listener) {
        mListener = listener;
    }

    /**
     * Checks fields in order: name, province and city, detail address, phone (present, then
     * format), major, enrollment year, degree, length, income. Each failure returns at once with
     * only tips set and isSucc left at its default. On success, isSucc is true and the filled
     * student entity is attached.
     */
    public LoanVResultEntity getVResult() {
        LoanVResultEntity resultEntity = new LoanVResultEntity();
        LoanVResultStuEntity entity = new LoanVResultStuEntity();
        entity.mStrSchName = mItemSchName.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrSchName)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_name_hint);
            return resultEntity;
        }
        if (mEntityPro == null || mEntityCity == null) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_sch_addr_hint);
            return resultEntity;
        }
        entity.mEntityPro = mEntityPro;
        entity.mEntityCity = mEntityCity;
        entity.mEntityArea = mEntityArea;
        // The region text is kept on its own so that setInfoV can later strip it from the combined
        // address.
        entity.schoolAddressStrs = mItemSchAddr.getInputTxt();
        String addressStrNo = mItemSchAddrNo.getInputTxt();
        if (TextUtils.isEmpty(addressStrNo)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_sch_addr_no_hint);
            return resultEntity;
        }
        // No separator is added. For example, region "P-C-D" and detail "12 Lake St" give "P-C-D12
        // Lake St".
        String addressStrAll = mItemSchAddr.getInputTxt() + addressStrNo;
        entity.mStrSchAddr = addressStrAll;
        entity.mStrSchTel = mItemSchTel.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrSchTel)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_tel_hint);
            return resultEntity;
        }
        // A phone number that is present but fails StrUtil.isTel gets a message built from the
        // number itself.
        if (!StrUtil.isTel(entity.mStrSchTel)) {
            resultEntity.isSucc = false;
            resultEntity.tips = StrUtil.wrongTelStr(entity.mStrSchTel);
            return resultEntity;
        }
        entity.mStrMajor = mItemSchMajor.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrMajor)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_work_desc_major_hint);
            return resultEntity;
        }
        entity.mStrInRollYear = mItemSchEnRollYear.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrInRollYear)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_scholl_enroll_hint);
            return resultEntity;
        }
        entity.mStrInXueli = mItemSchXueli.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrInXueli)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_stu_scholl_xl_hint);
            return resultEntity;
        }
        entity.mStrSchLength = mItemSchLength.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrSchLength)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_second_work_desc_school_length_hint);
            return resultEntity;
        }
        entity.mStrSchIncome = mItemSchIncome.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrSchIncome)) {
            resultEntity.tips = getResources().getString(
                    R.string.loan_degree_hint_income);
            return resultEntity;
        }
        // The photo is optional: its fields are filled only when a network path exists, and
        // success is returned either way.
        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.mNetPath)) {
            entity.mStrStuIDCard = mPicEntity.mNetPath;
            entity.mStrStuUpLoad = mPicEntity.upLoadPath;
        }
        resultEntity.isSucc = true;
        resultEntity.mEntityStu = entity;
        return resultEntity;
    }

    /**
     * These accessors let the host read or write the picker-driven rows directly, without
     * getVResult's checks.
     */
    public String getTimeInRoll() {
        return mItemSchEnRollYear.getInputTxt();
    }

    public void setTimeYearInRoll(String time) {
        mItemSchEnRollYear.setEditTxt(time);
    }

    public String getXueliRoll() {
        return mItemSchXueli.getInputTxt();
    }

    public void setXueliRoll(String xueli) {
        mItemSchXueli.setEditTxt(xueli);
    }

    public void setSchLength(String strLength) {
        mItemSchLength.setEditTxt(strLength);
    }

    public String getSchLength() {
        return mItemSchLength.getInputTxt();
    }

    public String getSchMajor() {
        return mItemSchMajor.getInputTxt();
    }

    public void setSchMajor(String strMajor) {
        mItemSchMajor.setEditTxt(strMajor);
    }

    /**
     * Compares the clicked view by identity with each row's inner edit text. Only the four rows
     * that registered this class (enrollment year, degree, address, length) produce callbacks.
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            if (view == mItemSchEnRollYear.getEditTxt()) {
                mListener.onStuEnrollListener();
            } else if (view == mItemSchXueli.getEditTxt()) {
                mListener.onStuXueliListener();
            } else if (view == mItemSchAddr.getEditTxt()) {
                mListener.onStuSchAddrListener();
            } else if (view == mItemSchLength.getEditTxt()) {
                mListener.onStuSchLengthTxtChanged();
            }
        }
    }

    /**
     * @param p          学校所在省
     * @param c          学校所在市
     * @param a          未使用
     * @param areaEntity 学校所在区、县
     * @param schoolStr  学校名称
     */
    public void setSchInfo(LoanPSelectAddressItemEntity p,
                           LoanPSelectAddressItemEntity c,
                           LoanPSchProItemEntity a,
                           LoanPSelectAddressItemEntity areaEntity,
                           String schoolStr) {
        // Replaces all three entities. The name row gets schoolStr, or, when that is empty, the
        // area's joinname followed by its name. The region row then gets the non-empty names of
        // province, city and area joined with "-".
        mEntityPro = p;
        mEntityCity = c;
        mEntityArea = areaEntity;
        String schoolName = "";
        // If both schoolStr and the area text are empty, the name row keeps its previous text.
        if (!TextUtils.isEmpty(schoolStr)) {
            mItemSchName.setEditTxt(schoolStr);
        } else {
            String areaNameStr = null;
            if (areaEntity != null) {
                areaNameStr = areaEntity.joinname;
                if (!TextUtils.isEmpty(areaEntity.name)) {
                    areaNameStr += areaEntity.name;
                }
            }
            if (!TextUtils.isEmpty(areaNameStr)) {
                mItemSchName.setEditTxt(areaNameStr);
            }
        }

        // Example: province "P", city "C", area "D" gives "P-C-D". With no area it gives "P-C". An
        // empty province name with city "C" gives "-C".
        if (mEntityPro != null && !TextUtils.isEmpty(mEntityPro.name)) {
            schoolName += mEntityPro.name;
        }
        if (c != null && !TextUtils.isEmpty(c.name)) {
            schoolName += "-" + c.name;
        }
        if (areaEntity != null && !TextUtils.isEmpty(areaEntity.name)) {
            schoolName += "-" + areaEntity.name;
        }
        mItemSchAddr.setEditTxt(schoolName);
    }

    /**
     * Sets the region text as given instead of building it from names, and replaces all three
     * entities. A null province or city makes getVResult stop at the address step.
     */
    public void setLocSchInfo(String schAddress,
                              LoanPSelectAddressItemEntity pEntity,
                              LoanPSelectAddressItemEntity cEntity,
                              LoanPSelectAddressItemEntity areaEntity) {
        mItemSchAddr.setEditTxt(schAddress);
        mEntityPro = pEntity;
        mEntityCity = cEntity;
        mEntityArea = areaEntity;
    }

    /**
     * Refills every row from an earlier result and does nothing when mEntityStu is null.
     * setSchInfo writes the name and region rows first; the region row is then rewritten further
     * down from schoolAddressStrs.
     */
    public void setInfoV(LoanVResultEntity vResult) {
        LoanVResultStuEntity entity = null;
        if ((entity = vResult.mEntityStu) != null) {
            String schName = entity.mStrSchName;
            if (!TextUtils.isEmpty(schName)) {
                mItemSchName.setEditTxt(schName);
            } else {
                mItemSchName.setEditTxt("");
            }
            // setSchInfo runs only when both province and city exist; otherwise the entity fields
            // keep their earlier values.
            if (entity.mEntityPro != null && entity.mEntityCity != null) {
                setSchInfo(entity.mEntityPro, entity.mEntityCity, null,
                        entity.mEntityArea, schName);
            }

            String schAddr = entity.mStrSchAddr;
            if (!TextUtils.isEmpty(schAddr)) {
                //从完整地址中去掉所在地区部分，只保留详细地址
                if (!TextUtils.isEmpty(entity.schoolAddressStrs) && schAddr.contains(entity.schoolAddressStrs)) {
                    // Reverses getVResult's join. "P-C-D12 Lake St" minus "P-C-D" gives " 12 Lake
                    // St", and trim makes it "12 Lake St". Every occurrence of the region text is
                    // replaced.
                    schAddr = schAddr.replace(entity.schoolAddressStrs, " ");
                }
                schAddr = schAddr.trim();
                mItemSchAddrNo.setEditTxt(schAddr);
            } else {
                mItemSchAddrNo.setEditTxt("");
            }

            String strTel = entity.mStrSchTel;
            if (!TextUtils.isEmpty(strTel)) {
                mItemSchTel.setEditTxt(strTel);
            } else {
                mItemSchTel.setEditTxt(strTel);
            }

            String strEnroll = entity.mStrInRollYear;
            if (!TextUtils.isEmpty(strEnroll)) {
                mItemSchEnRollYear.setEditTxt(strEnroll);
            } else {
                mItemSchEnRollYear.setEditTxt("");
            }

            String strXueli = entity.mStrInXueli;
            if (!TextUtils.isEmpty(strXueli)) {
                mItemSchXueli.setEditTxt(strXueli);
            } else {
                mItemSchXueli.setEditTxt("");
            }

            String strMajor = entity.mStrMajor;
            if (!TextUtils.isEmpty(strMajor)) {
                mItemSchMajor.setEditTxt(strMajor);
            } else {
                mItemSchMajor.setEditTxt("");
            }

            // A ".00" suffix is cut at the first dot, so "3500.00" becomes "3500", while "3500.50"
            // is kept as is. An empty value falls back to the 2000 default from init.
            String strIncome = entity.mStrSchIncome;
            if (!TextUtils.isEmpty(strIncome)) {
                if (strIncome.endsWith(".00")) {
                    strIncome = strIncome.substring(0, strIncome.indexOf("."));
                    mItemSchIncome.setEditTxt(strIncome);

                } else {
                    mItemSchIncome.setEditTxt(strIncome);
                }

            } else {
                mItemSchIncome.setEditTxt("2000");
            }

            String strSchLength = entity.mStrSchLength;
            if (!TextUtils.isEmpty(strSchLength)) {
                mItemSchLength.setEditTxt(strSchLength);
            } else {
                mItemSchLength.setEditTxt("");
            }

            // Overwrites the region text that setSchInfo built above with the saved region text,
            // or with empty.
            if (!TextUtils.isEmpty(entity.schoolAddressStrs)) {
                mItemSchAddr.setEditTxt(entity.schoolAddressStrs);
            } else {
                mItemSchAddr.setEditTxt("");
            }

            // Both paths are restored, so a later getVResult returns them unchanged. Without a
            // card path, mPicEntity keeps what it held.
            String strStuIDCard = entity.mStrStuIDCard;
            if (!TextUtils.isEmpty(strStuIDCard)) {
                LoanPicEntity picEntity = new LoanPicEntity();
                picEntity.mNetPath = strStuIDCard;
                picEntity.upLoadPath = entity.mStrStuUpLoad;
                mPicEntity = picEntity;
                mItemStuIdCard.setUrl(strStuIDCard);
            }
        }
    }


    /**
     * Fills from a LoanCLoanSecondEntity. The detail address, income and photo are left untouched,
     * and the entities change only when both province and city are present.
     */
    public void setInfo(LoanCLoanSecondEntity entity) {
        String university = entity.university;
        if (!TextUtils.isEmpty(university)) {
            mItemSchName.setEditTxt(university);
        } else {
            mItemSchName.setEditTxt("");
        }
        if (entity.mEntitySchPro!=null && entity.mEntitySchCity!=null) {
            setSchInfo(entity.mEntitySchPro, entity.mEntitySchCity,
                    null, entity.mEntitySchArea, university);
        }

        // university_address replaces the region text that setSchInfo just built.
        String university_address = entity.university_address;
        if (!TextUtils.isEmpty(university_address)) {
            mItemSchAddr.setEditTxt(university_address);
        } else {
            mItemSchAddr.setEditTxt("");
        }

        String university_contact = entity.university_contact;
        if (!TextUtils.isEmpty(university_contact)) {
            mItemSchTel.setEditTxt(university_contact);
        } else {
            mItemSchTel.setEditTxt("");
        }

        String entrance_time = entity.entrance_time;
        if (!TextUtils.isEmpty(entrance_time)) {
            mItemSchEnRollYear.setEditTxt(entrance_time);
        } else {
            mItemSchEnRollYear.setEditTxt("");
        }

        String entrance_xueli = entity.entrance_xueli;
        if (!TextUtils.isEmpty(entrance_xueli)) {
            mItemSchXueli.setEditTxt(entrance_xueli);
        } else {
            mItemSchXueli.setEditTxt("");
        }

        String stuMajor = entity.stuMajor;
        if (!TextUtils.isEmpty(stuMajor)) {
            mItemSchMajor.setEditTxt(stuMajor);
        } else {
            mItemSchMajor.setEditTxt("");
        }

        String stuSchLength = entity.stuSchLength;
        if (!TextUtils.isEmpty(stuSchLength)) {
            mItemSchLength.setEditTxt(stuSchLength);
        } else {
            mItemSchLength.setEditTxt("");
        }
    }

    /**
     * These return null until setSchInfo or setLocSchInfo has stored an entity.
     */
    public LoanPSelectAddressItemEntity getSchPro() {
        return mEntityPro;
    }

    public LoanPSelectAddressItemEntity getSchCity() {
        return mEntityCity;
    }

    public LoanPSelectAddressItemEntity getSchArea() {
        return mEntityArea;
    }

    public void setInitFlag(boolean flag) {
        isInit = flag;
    }

    public boolean getInitFlag() {
        return isInit;
    }

    /**
     * Fills from a user profile after storing the flag. Empty address, phone, enrollment and
     * degree values leave those rows as they were, while empty major and length clear them.
     */
    public void setUserInfo(LoanPUserInfoEntity wEntity, boolean flag) {
        isInit = flag;
        if (wEntity != null) {
            String schName = wEntity.university;
            if (!TextUtils.isEmpty(schName)) {
                // These locals shadow the fields of the same name; the fields change only through
                // setSchInfo. The province carries only areaid and the city has no fields set, yet
                // both are non-null, so getVResult's region check passes.
                LoanPSelectAddressItemEntity mEntityPro = new LoanPSelectAddressItemEntity();
                mEntityPro.areaid = wEntity.university_province;
                LoanPSelectAddressItemEntity mEntityCity = new LoanPSelectAddressItemEntity();
                LoanPSelectAddressItemEntity schEntity = new LoanPSelectAddressItemEntity();
                schEntity.name = wEntity.university;
                LoanPSelectAddressItemEntity areaEntity = new LoanPSelectAddressItemEntity();
                areaEntity.name = wEntity.university_campus;
                // With no province or city names, the region text comes from the campus alone:
                // campus "East" gives "-East". It is replaced below when university_address is
                // present.
                setSchInfo(mEntityPro, mEntityCity, null,
                        areaEntity, schName);
            }

            String university_address = wEntity.university_address;
            if (!TextUtils.isEmpty(university_address)) {
                mItemSchAddr.setEditTxt(university_address);
            }

            String university_contact = wEntity.university_contact;
            if (!TextUtils.isEmpty(university_contact)) {
                mItemSchTel.setEditTxt(university_contact);
            }

            String entrance_time = wEntity.entrance_time;
            if (!TextUtils.isEmpty(entrance_time)) {
                mItemSchEnRollYear.setEditTxt(entrance_time);
            }

            String entrance_xueli = wEntity.entrance_xueli;

            if (!TextUtils.isEmpty(entrance_xueli)) {
                mItemSchXueli.setEditTxt(entrance_xueli);
            }

            String stuMajor = wEntity.major;
            if (!TextUtils.isEmpty(stuMajor)) {
                mItemSchMajor.setEditTxt(stuMajor);
            } else {
                mItemSchMajor.setEditTxt("");
            }

            String stuSchLength = wEntity.education_system;
            if (!TextUtils.isEmpty(stuSchLength)) {
                mItemSchLength.setEditTxt(stuSchLength);
            } else {
                mItemSchLength.setEditTxt("");
            }

            // Parsed as an int: "02500" becomes "2500". A value like "2500.00" throws
            // NumberFormatException, which is caught, and the row keeps its previous text. An
            // empty value gives 2000.
            String monthly_incomeStr = wEntity.monthly_income;
            if (!TextUtils.isEmpty(monthly_incomeStr)) {
                try {
                    int monthly_income = Integer
                            .parseInt(monthly_incomeStr);
                    monthly_incomeStr = "" + monthly_income;
                    mItemSchIncome.setEditTxt(monthly_incomeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                mItemSchIncome.setEditTxt("2000");
            }

            // Only the network path is set here; upLoadPath keeps the default of a new
            // LoanPicEntity.
            String pic_education = wEntity.pic_education;
            if (!TextUtils.isEmpty(pic_education)) {
                LoanPicEntity picEntity = new LoanPicEntity();
                picEntity.mNetPath = pic_education;
                mPicEntity = picEntity;
                mItemStuIdCard.setUrl(pic_education);
            }
        }
    }

    /**
     * Stores the entity whose paths getVResult reads and shows the bitmap in the photo row,
     * keeping a reference to it in mBitmap.
     */
    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity picEntity) {
        mPicEntity = picEntity;
        mBitmap = bitmap;
        mItemStuIdCard.updateBitmap(mBitmap);
    }

    /**
     * Toggles the star on the eight rows in mList, then on the photo row and the income row, which
     * use their own star methods.
     */
    @Override
    public void showStar(boolean show) {
        for (int i = 0; i < mList.size(); i++) {
            LoanItemView item = mList.get(i);
            if (show) {
                item.showStar();
            } else {
                item.hideStar();
            }
        }

        if (show) {
            mItemStuIdCard.showStar(true);
            mItemSchIncome.showStartV2();
        } else {
            mItemStuIdCard.showStar(false);
            mItemSchIncome.hideStarV2();
        }
    }

    /**
     * Income listener: reports the current income text to the host only when the state flag is
     * false.
     */
    @Override
    public void onTxtState(boolean state) {
        if (!state) {
            if (mListener != null) {
                String strIncome = mItemSchIncome.getInputTxt();
                mListener.onIncomeTxtChanged(strIncome);
            }
        }
    }

    /**
     * Length row listener: it forwards every state change regardless of the flag and sends the
     * same callback that onClick sends for taps on that row. It is non-null by the time init
     * assigns it, because field initializers run first.
     */
    private ITextListener mTxtChangedListener = new ITextListener() {
        @Override
        public void onTxtState(boolean state) {
            if (mListener != null) {
                mListener.onStuSchLengthTxtChanged();
            }
        }
    };
}
