/*
 * Collects an applicant's highest education, occupation type and one detail section (job, study or
 * no employment), then posts the answers to the server. On a fresh start setSelMsg builds local
 * picker option lists into mRspEntity, and when orgCode is empty requestUserDegree fetches saved
 * answers, which return through getResponse into fillView. The pickers are dialogs opened from
 * listeners that fillInVal installs, and each selection is written back into mItemViewDegree,
 * mItemViewOcc or mItemViewWorkDesc. A section photo goes from camera or gallery through
 * onActivityResult to upImg, and its thumbnail is shown by getBackImage and fillBitmap. The submit
 * button runs the checks in onSubmitData, and supplyDegree then posts the form; mHandler runs the
 * section switch after an occupation pick and the delayed state reapply after a restore.
 */
package com.galnotor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.MConfiger;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.component.LoanSecWorkDescItemView;
import com.galnotor.android.controller.LoanUploadPicController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialog;
import com.galnotor.android.dialog.LoanDialogLocation;
import com.galnotor.android.dialog.LoanDialogSelectSingle;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.entity.DegreePicEntity;
import com.galnotor.android.entity.LoanDegreeEntity;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.entity.LoanPUserCfgEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVDateEntity;
import com.galnotor.android.entity.LoanVResultEntity;
import com.galnotor.android.entity.LoanVResultJobEntity;
import com.galnotor.android.entity.LoanVResultStuEntity;
import com.galnotor.android.entity.LoanVResultUnEmployeeEntity;
import com.galnotor.android.entity.PicEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqDegree;
import com.galnotor.android.http.req.LoanReqSupplyDegree;
import com.galnotor.android.http.req.LoanReqUserCfgEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.http.rsp.LoanRspDegree;
import com.galnotor.android.http.rsp.LoanRspUserCfgEntity;
import com.galnotor.android.http.rsp.LoanRspUserSupplyEntity;
import com.galnotor.android.http.rsp.RspPicEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.LoanIDatePickerListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanDateUtil;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for btnOk, and IResponseCallBack so that replies to
 * requests made through HttpRequestManager arrive in getResponse and getException.
 */
public class LoanDegreeActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {
    /**
     * The picture being uploaded; src records which picture request code chose it, so fillBitmap
     * can send the thumbnail to the matching section.
     */
    private LoanPicEntity mPicEntity;

    private LoanSecWorkDescItemView mItemViewWorkDesc;
    private LoanItemView mItemViewDegree;
    private LoanItemView mItemViewOcc;
    private Button btnOk;
    private BlankEmptyView mEmptyView;

    /**
     * Filled from intent extras in initExtras; cid and mResource are passed on to the next-step
     * activities.
     */
    private String cid;
    private String mResource;
    private String loanType;
    /**
     * Comes from the "key_request_code" extra, or -1 when absent; 10010 makes the button read
     * "submit" and makes a successful SUPPLY_DEGREE reply finish instead of moving to the next
     * step.
     */
    private int mRequestCode;
    /**
     * Holds the option lists the pickers read and the server time used to check a job entry date;
     * it is saved to and restored from the instance state bundle.
     */
    private LoanRspUserCfgEntity mRspEntity;
    /**
     * When non-empty, every request here is sent with part = 1, the saved answers are not fetched,
     * and a successful submit opens the loan apply activity.
     */
    private String orgCode;
    private ScrollView mScrollView;
    /**
     * File path handed to the camera intent; onActivityResult passes it to Utils.onPicCammerResult
     * to find the photo.
     */
    private String mCammerImgPath;
    public static final int DEGREE_REQUEST = 1006;
    public static final int DEGREE_REQUEST2 = 1116;

    private List <Integer> mReqList = new ArrayList <>();
    private LoanDialogLocation mDialogLoc;

    private final int LOC_TYPE_CP = 1;// 选择工作地址
    private final int LOC_TYPE_CUR = 2;// 暂不用
    private final int LOC_TYPE_SCH = 3;// 选择学校地址

    /**
     * Upper limit for the monthly income field; for example 100000 is kept, while 100001 triggers
     * a toast and clears the field.
     */
    private final int MAX_INCOME = 100000;

    /**
     * Source codes for showDialogTime: enrollment keeps only the year, while job entry keeps the
     * full date and must lie in the past.
     */
    private final int SRC_DIALOG_TIME_INROLL = 1; //选择入学时间
    private final int SRC_DIALOG_TIME_JOBENTRY = 2; //选择入职时间

    /**
     * Used as request codes for camera and gallery and stored as mPicEntity.src, so one value
     * follows the picture from launch to thumbnail.
     */
    private final int REQ_CODE_PIC_JOB = 9;
    private final int REQ_CODE_PIC_STU = 16;
    private final int REQ_CODE_PIC_UMEMPLOYEE = 17;

    private LoanDialogSelectSingle mLoanDialog;
    private LoanDialog mDialogPic;
    private LoanMDateSelectorDialog mDialogTime;

    /**
     * Intent extra keys: the first carries the isYuXin flag, the second the order id.
     */
    public static final String TAG_LOAN_DEGREE = "tag_loan_degree";
    public static final String TAG_LOAN_DEGREE2 = "tag_loan_degree2";

    /**
     * Message codes handled by mHandler.
     */
    private final int FLAG_SET_LOADING = 100;
    private final int FLAG_SHOW_TOAST = 103;
    private final int FALG_RESET = 104;
    private final int FLAG_SET_INDEX = 105;

    /**
     * Bundle keys written by onSaveInstanceState and read by initLayout(Bundle).
     */
    private String KEY_RSP = "key_rsp";
    private String KEY_DEGREE = "key_degree";
    private String KEY_OCC = "key_occ";
    private String KEY_INFO = "key_info";


    private boolean isYuXin = false;
    private String orderId;
    private String channelType;

    /**
     * Created with no looper argument, so it runs on the thread that builds the activity; posts to
     * it run after the current UI work finishes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_SET_LOADING:
                    String loadTxt = (String) msg.obj;
                    if (!TextUtils.isEmpty(loadTxt)) {
                        showLoading(loadTxt);
                    } else {
                        showLoading(loadTxt);
                    }
                    break;


                // An empty message produces no toast.
                case FLAG_SHOW_TOAST:
                    String txt = (String) msg.obj;
                    if (!TextUtils.isEmpty(txt)) {
                        showToast(txt);
                    }
                    break;

                case FALG_RESET:
                    // Only a Bundle payload is applied; it runs the restore path again with the
                    // saved state.
                    if (msg.obj != null && msg.obj instanceof Bundle) {
                        Bundle saved = (Bundle) msg.obj;
                        initLayout(saved);
                    }
                    break;
                case FLAG_SET_INDEX:
                    int index = msg.arg1;
                    // A negative index leaves the shown detail section unchanged.
                    if (index >= 0) {
                        mItemViewWorkDesc.setIndex(index);
                    }

                    break;
            }
        }
    };
    private String mPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initExtras must run before initLayout(), since the button text depends on mRequestCode.
        setContentView(R.layout.loan_activity_degree_layout);

        initExtras();

        initLayout();

        // Only a fresh start requests the saved answers. A restore rebinds the pickers to the saved
        // option lists, or the local ones when none were saved, and restores fields from the bundle.
        if (savedInstanceState == null) {
            // The loading dialog is shown only when a network fetch follows, which happens only
            // when orgCode is empty.
            if (TextUtils.isEmpty(orgCode)) {
                showLoading();
            }
            // Local option lists and picker listeners are set up before the fetch, so the form
            // works even if the saved answers never arrive.
            setSelMsg();
            requestUserDegree();
        } else {
            initLayout(savedInstanceState);
            if (mRspEntity != null && mRspEntity.mEntity != null) {
                fillInVal(mRspEntity.mEntity);
            } else {
                setSelMsg();
            }
            // The bundle is applied again 1300 ms later through the FALG_RESET case, so the
            // restored field values are set once more after the views have settled.
            Message msg = Message.obtain();
            msg.what = FALG_RESET;
            msg.obj = savedInstanceState;
            mHandler.sendMessageDelayed(msg, 1300);
        }
    }

    /**
     * Replaces mRspEntity with a new entity holding fixed option lists, binds the pickers to it
     * through fillInVal and reveals the form; it is used on a fresh start and on a restore that
     * saved no options.
     */
    private void setSelMsg( ) {
        LoanRspUserCfgEntity rspEntity = new LoanRspUserCfgEntity();
        rspEntity.mEntity = new LoanPUserCfgEntity();
        mRspEntity = rspEntity;
        rspEntity.mEntity.work_profession = new ArrayList <>();
        rspEntity.mEntity.work_profession.add("高层管理人员");
        rspEntity.mEntity.work_profession.add("中层管理人员");
        rspEntity.mEntity.work_profession.add("基层管理人员");
        rspEntity.mEntity.work_profession.add("普通员工");

        rspEntity.mEntity.highest_education = new ArrayList <>();
        rspEntity.mEntity.highest_education.add("硕士及以上");
        rspEntity.mEntity.highest_education.add("本科");
        rspEntity.mEntity.highest_education.add("大专");
        rspEntity.mEntity.highest_education.add("高中");
        rspEntity.mEntity.highest_education.add("初中及以下");

        rspEntity.mEntity.profession = new ArrayList <>();
        rspEntity.mEntity.profession.add("受薪人士");
        rspEntity.mEntity.profession.add("自雇人士");
        rspEntity.mEntity.profession.add("学生");
        rspEntity.mEntity.profession.add("其他");


        // Creates the list only when the new entity lacks one, and clear() drops any entries it
        // started with, so the picker shows exactly these four items.
        if (rspEntity.mEntity.profession_xueli == null) {
            rspEntity.mEntity.profession_xueli = new ArrayList <>();
        }
        rspEntity.mEntity.profession_xueli.clear();
        rspEntity.mEntity.profession_xueli.add("专科");
        rspEntity.mEntity.profession_xueli.add("本科");
        rspEntity.mEntity.profession_xueli.add("硕士研究生");
        rspEntity.mEntity.profession_xueli.add("博士研究生");
        // Binding happens before the form is revealed, so every arrow button opens a picker as
        // soon as it is visible.
        fillInVal(rspEntity.mEntity);
        mScrollView.setVisibility(View.VISIBLE);
        mEmptyView.loadSucc();
    }

    /**
     * Decides whether saved answers are fetched: with an orgCode (part 1) the form is simply
     * shown, otherwise (part 2) a DEGREE_INFO request is sent and its reply fills the form in
     * getResponse.
     */
    private void requestUserDegree( ) {
        LoanReqDegree req = new LoanReqDegree();
        req.orderId = orderId;
        if (TextUtils.isEmpty(orgCode)) {
            req.part = 2;
        } else {
            req.part = 1;
        }

        if (req.part == 1) {
            mScrollView.setVisibility(View.VISIBLE);
            mEmptyView.loadSucc();
        } else {
            // Passing this as both context and callback routes the reply to getResponse under
            // DEGREE_INFO_REQ_NO.
            HttpRequestManager.getInstance().request(ReqNoCommon.DEGREE_INFO_REQ_NO, this, req, this);
        }

    }

    /**
     * Turns the server's saved answers into view state: coded values are mapped to display text
     * through the LoanDegreeEntity tables, and working_status selects the section. The status is
     * one-based ("1" job, "2" student, "3" unemployed), so setIndex gets status minus 1; for
     * example "2" selects index 1, the student section.
     */
    private void fillView(LoanDegreeEntity mEntity) {
        // The lookup tables are filled before any get, since each lookup below reads them.
        LoanDegreeEntity.intiMap();
        String xueliKey = mEntity.highest_education;
        if (!TextUtils.isEmpty(xueliKey)) {
            // A key missing from the table gives null, which is passed to the view as is.
            String xueli = LoanDegreeEntity.xuli.get(xueliKey);
            mItemViewDegree.setEditTxt(xueli);
        }
        String identityKey = mEntity.profession;
        if (!TextUtils.isEmpty(identityKey)) {
            String identify = LoanDegreeEntity.zhiye.get(identityKey);
            mItemViewOcc.setEditTxt(identify);
        }

        String studyIDkey = mEntity.education_xl;
        if (!TextUtils.isEmpty(studyIDkey)) {
            String stuID = LoanDegreeEntity.zaidu.get(studyIDkey);
            mItemViewWorkDesc.setXueliRoll(stuID);
        }

        LoanVResultEntity res = new LoanVResultEntity();

        // With an empty status, res goes to the view with no section entity and isSucc untouched.
        if (!TextUtils.isEmpty(mEntity.working_status)) {
            res.isSucc = true;

            // A non-numeric status leaves mIndex at its default and skips setIndex; the string
            // comparisons below still run and match nothing.
            try {
                res.mIndex = Integer.parseInt(mEntity.working_status);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                mItemViewWorkDesc.setIndex(Integer.parseInt(mEntity.working_status) - 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // res.mIndex keeps the one-based value here, which is what initInfoFromDegree reads.
            if (mEntity.working_status.equals("3")) {
                res.mEntityUnEmployee = new LoanVResultUnEmployeeEntity();
                res.mEntityUnEmployee.mStrIncome = mEntity.monthly_income;
                res.mEntityUnEmployee.mStrStuIDCard = mEntity.edu_pic_url;
                res.mEntityUnEmployee.mStrStuUpload = mEntity.edu_pic;
                res.mEntityUnEmployee.train_contact = mEntity.train_contact;
            } else if (mEntity.working_status.equals("1")) {
                res.mEntityJob = new LoanVResultJobEntity();
                res.mEntityJob.mStrCpName = mEntity.work_name;
                res.mEntityJob.mStrStuIDCard = mEntity.edu_pic_url;
                res.mEntityJob.mStrStuUpload = mEntity.edu_pic;
                res.mEntityJob.mStrIncome = mEntity.monthly_income;
                res.mEntityJob.mStrPosName = mEntity.work_profession;
                // 工作电话
                res.mEntityJob.mStrCpTel = mEntity.work_contact;
                // 入职时间
                res.mEntityJob.mStrCpEntryDate = mEntity.work_entry_time;
                //工作详细地址
                res.mEntityJob.mStrCpAddr = mEntity.work_address;
                //工作地址
                res.mEntityJob.mLocCpProvince = new LoanPSelectAddressItemEntity();
                // Each address level keeps both the display name and the areaid; supplyDegree
                // later submits only the areaid.
                res.mEntityJob.mLocCpProvince.name = mEntity.work_province_name;
                res.mEntityJob.mLocCpProvince.areaid = mEntity.work_province;

                res.mEntityJob.mLocCpCity = new LoanPSelectAddressItemEntity();
                res.mEntityJob.mLocCpCity.name = mEntity.work_city_name;
                res.mEntityJob.mLocCpCity.areaid = mEntity.work_city;

                res.mEntityJob.mLocCpArea = new LoanPSelectAddressItemEntity();
                res.mEntityJob.mLocCpArea.name = mEntity.work_area_name;
                res.mEntityJob.mLocCpArea.areaid = mEntity.work_area;

                res.mEntityJob.workAddressStrs = mEntity.workAddressStrs;
            } else if (mEntity.working_status.equals("2")) {
                res.mEntityStu = new LoanVResultStuEntity();

                res.mEntityStu.mStrSchName = mEntity.school_name;
                res.mEntityStu.mStrSchAddr = mEntity.school_address;
                res.mEntityStu.mStrSchTel = mEntity.school_contact;
                res.mEntityStu.mStrMajor = mEntity.school_major;
                res.mEntityStu.mStrInRollYear = mEntity.entrance_time;
                res.mEntityStu.mStrSchLength = mEntity.education_system;
                // The studying level is stored as display text, mapped through the same table that
                // fillView used for the picker field above.
                if (!TextUtils.isEmpty(mEntity.education_xl)) {
                    res.mEntityStu.mStrInXueli = LoanDegreeEntity.zaidu.get(mEntity.education_xl);
                }
                res.mEntityStu.mStrSchIncome = mEntity.monthly_income;

                res.mEntityStu.mStrStuIDCard = mEntity.edu_pic_url;
                res.mEntityStu.mStrStuUpLoad = mEntity.edu_pic;

                res.mEntityStu.mEntityPro = new LoanPSelectAddressItemEntity();
                res.mEntityStu.mEntityCity = new LoanPSelectAddressItemEntity();
                res.mEntityStu.mEntityArea = new LoanPSelectAddressItemEntity();

                res.mEntityStu.mEntityPro.name = mEntity.school_province_name;
                res.mEntityStu.mEntityPro.areaid = mEntity.school_province;

                res.mEntityStu.mEntityCity.name = mEntity.school_city_name;
                res.mEntityStu.mEntityCity.areaid = mEntity.school_city;

                res.mEntityStu.mEntityArea.name = mEntity.school_area_name;
                res.mEntityStu.mEntityArea.areaid = mEntity.school_area;

                res.mEntityStu.schoolAddressStrs = mEntity.schoolAddressStrs;
            }
        }

        // Called for every reply, so an empty status still resets the section view from an empty
        // result.
        mItemViewWorkDesc.initInfoFromDegree(res);
    }

    /**
     * Installs the click and text listeners that open the pickers. Each listener captures this
     * entity's lists, so a later call with another entity rebinds the pickers to new options.
     * Select dialog codes used: 103 degree, 104 occupation, 107 job position, 113 studying level.
     */
    private void fillInVal(final LoanPUserCfgEntity mEntity) {
        mItemViewDegree.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mItemViewDegree.getInputTxt();
                // The current text is passed so the dialog can preselect the matching item.
                showDialogSelect(103, mEntity.highest_education, txt);
            }
        });

        mItemViewOcc.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mItemViewOcc.getInputTxt();
                showDialogSelect(104, mEntity.profession, txt);
            }
        });

        mItemViewWorkDesc.setIListener(new LoanSecWorkDescItemView.LoanIWorkDescListener() {


            @Override
            public void onJobCpLocListener( ) {
                // All three current address levels are passed so the location dialog can start at
                // the existing choice.
                LoanPSelectAddressItemEntity pro = mItemViewWorkDesc.getLocJobCpPro();
                LoanPSelectAddressItemEntity city = mItemViewWorkDesc.getLocJobCpCity();
                LoanPSelectAddressItemEntity area = mItemViewWorkDesc.getLocJobCpArea();
                showDialogLoc(LOC_TYPE_CP, pro, city, area);
            }

            @Override
            public void onJobCurLocListener( ) {
            }

            @Override
            public void onJobPosListener( ) {
                String txt = mItemViewWorkDesc.getJobPos();

                showDialogSelect(107, mEntity.work_profession, txt);
            }

            @Override
            public void onJobEntryDate( ) {
                // The current entry date preselects the date dialog.
                String mDate = mItemViewWorkDesc.getJobEntryDate();
                showDialogTime(SRC_DIALOG_TIME_JOBENTRY, mDate);
            }

            @Override
            public void onStuSchAddrListener( ) {
                LoanPSelectAddressItemEntity pro = mItemViewWorkDesc.getSchPro();
                LoanPSelectAddressItemEntity city = mItemViewWorkDesc.getSchCity();
                LoanPSelectAddressItemEntity area = mItemViewWorkDesc.getSchArea();
                showDialogLoc(LOC_TYPE_SCH, pro, city, area);
            }

            @Override
            public void onStuEnrollListener( ) {
                String mDate = mItemViewWorkDesc.getTimeInRoll();
                showDialogTime(SRC_DIALOG_TIME_INROLL, mDate);
            }

            @Override
            public void onStuXueliListener( ) {
                String txt = mItemViewWorkDesc.getXueliRoll();
                showDialogSelect(113, mEntity.profession_xueli, txt);
            }

            // Non-empty input is parsed: "150000" exceeds MAX_INCOME, so a toast is shown and the
            // field is cleared; text that does not parse, such as "12a" or a number beyond int
            // range, is only logged and stays in the field.
            @Override
            public void onIncomeTxtChanged(String txt) {
                if (!TextUtils.isEmpty(txt)) {
                    try {
                        int num = Integer.valueOf(txt);
                        if (num > MAX_INCOME) {
                            String tips = getResources().getString(R.string.loan_second_income_not_legal_tips);
                            showToast(tips);
                            mItemViewWorkDesc.clearIncomeTxt();
                        }
                    } catch (Exception e) {
                        MyLog.debug("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onStuSchLengthTxtChanged( ) {
                String txt = mItemViewWorkDesc.getStuSchoolLength();
                // The digits-only check means only numeric text reaches the bounds test; text that
                // fails Utils.isSchLenOutBounds is cleared after a toast.
                if (!TextUtils.isEmpty(txt) && TextUtils.isDigitsOnly(txt)) {
                    if (Utils.isSchLenOutBounds(Integer.valueOf(txt))) {
                        String tips = getResources().getString(R.string.loan_second_work_desc_school_length_large);
                        showToast(tips);
                        mItemViewWorkDesc.setStuSchLength("");
                    }
                }
            }

            // Maps the section's picture index to a request code: 1 job, 2 student, 3 unemployed;
            // any other index falls back to the student code.
            @Override
            public void onStuIDCardPicClick(int index) {
                int type = REQ_CODE_PIC_STU;
                switch (index) {
                    case 2:// 学生证图片
                        type = REQ_CODE_PIC_STU;
                        break;
                    case 1:// 工牌图片
                        type = REQ_CODE_PIC_JOB;
                        break;
                    case 3:// 无业人员图片
                        type = REQ_CODE_PIC_UMEMPLOYEE;
                        break;
                }
                showPicSelectDialog(type);
            }
        });
    }

    /**
     * Without an intent every field keeps its default: null strings, mRequestCode 0 and isYuXin
     * false; with an intent, missing extras give null strings, -1 and false.
     */
    private void initExtras( ) {
        Intent data = getIntent();
        if (data != null) {
            cid = data.getStringExtra("key_lid");
            mResource = data.getStringExtra("resource");
            loanType = data.getStringExtra("key_type");
            mRequestCode = data.getIntExtra("key_request_code", -1);
            isYuXin = data.getBooleanExtra(TAG_LOAN_DEGREE, false);
            orderId = data.getStringExtra(TAG_LOAN_DEGREE2);
            orgCode = data.getStringExtra("yuxing_org_code");
            channelType = data.getStringExtra("channelType");

            Logger.d("channelType:" + channelType + ";orgCode:" + orgCode + ";orderId:" + orderId, "TAG");
        }
    }

    /**
     * Restores the form from a saved bundle. Missing text keys set empty text, and the detail
     * section is rebuilt from the saved result entity, whose mIndex was stored one-based.
     */
    private void initLayout(Bundle savedInstanceState) {
        mScrollView.setVisibility(View.VISIBLE);
        mEmptyView.loadSucc();

        // mRspEntity is replaced even when KEY_RSP was never written, leaving it null; onCreate
        // checks for that and falls back to setSelMsg.
        mRspEntity = (LoanRspUserCfgEntity) savedInstanceState.getSerializable(KEY_RSP);

        String txt = savedInstanceState.getString(KEY_DEGREE);
        // Both branches set the field, so a missing key clears any text already there.
        if (!TextUtils.isEmpty(txt)) {
            mItemViewDegree.setEditTxt(txt);
        } else {
            mItemViewDegree.setEditTxt("");
        }

        String txt3 = savedInstanceState.getString(KEY_OCC);
        if (!TextUtils.isEmpty(txt3)) {
            mItemViewOcc.setEditTxt(txt3);
        } else {
            mItemViewOcc.setEditTxt("");
        }

        String key2 = KEY_INFO;
        // initInfoFromDegree runs only when a section result was saved.
        if (savedInstanceState.containsKey(key2)) {
            LoanVResultEntity mEntity2 = (LoanVResultEntity) savedInstanceState.getSerializable(key2);
            if (mEntity2 != null) {
                mItemViewWorkDesc.initInfoFromDegree(mEntity2);
            }
        }
    }

    /**
     * Validates in order: degree, then occupation, then the section result from mItemViewWorkDesc,
     * whose tips are shown when it reports failure. The first failure shows a toast and stops;
     * entity.mIndex here is the zero-based section index.
     */
    private void onSubmitData( ) {
        String degreeTxt = mItemViewDegree.getInputTxt();
        if (TextUtils.isEmpty(degreeTxt)) {
            showToast(getResources().getString(R.string.loan_second_kzcard_degree_hint));
            return;
        }

        String occTxt = mItemViewOcc.getInputTxt();
        if (TextUtils.isEmpty(occTxt)) {
            showToast(getResources().getString(R.string.loan_workType_err));
            return;
        }

        LoanVResultEntity entity = mItemViewWorkDesc.getResultEntity();
        if (!entity.isSucc) {
            showToast(entity.tips);
            return;
        }

        String studingDeg = mItemViewWorkDesc.getXueliRoll();
        if (entity.mIndex == 1) {
            if (TextUtils.isEmpty(studingDeg) && TextUtils.isEmpty(occTxt)) {
                showToast(getResources().getString(R.string.loan_second_stu_scholl_xl_hint));
                return;
            }
        }

        // mPath is the fallback picture path, used only when the chosen section has no uploaded
        // picture of its own.
        supplyDegree(mPath, degreeTxt, occTxt, entity.mIndex, entity.mEntityJob, entity.mEntityStu, entity.mEntityUnEmployee, studingDeg);

    }


    /**
     * Builds and posts the submission. working_status is turned from the zero-based section index
     * into the server's one-based value (0 → 1 job, 1 → 2 student, 2 → 3 unemployed), matching
     * what fillView reads, and only the chosen section's fields are copied into the request.
     */
    private void supplyDegree(final String picPath, String highest_education, String profession, int working_status, LoanVResultJobEntity mEntityJob, LoanVResultStuEntity mEntityStu, LoanVResultUnEmployeeEntity mEntityUnEmployee, String studyingDeg) {
        showLoading(getResources().getString(R.string.loan_common_req));

        LoanReqSupplyDegree req = new LoanReqSupplyDegree();
        // Same part rule as the other requests: 1 with an orgCode, 2 without.
        if (!TextUtils.isEmpty(orgCode)) {
            req.part = 1;
        } else {
            req.part = 2;
        }
        req.channelType = channelType;
        req.isYx = isYuXin;
        req.cid = cid;
        req.orderId = orderId;
        req.highest_education = highest_education;
        req.profession = profession;
        req.working_status = working_status + 1;

        // The section's own uploaded picture path wins; picPath is used only when that is empty.
        if (working_status == 0) {
            if (TextUtils.isEmpty(mEntityJob.mStrStuUpload)) {
                req.edu_pic = picPath;
            } else {
                req.edu_pic = mEntityJob.mStrStuUpload;
            }

            req.monthly_income = mEntityJob.mStrIncome;
            // The job entity and its three location entities must be non-null here, or a
            // NullPointerException is thrown before anything is sent.
            req.work_province = mEntityJob.mLocCpProvince.areaid;
            req.work_city = mEntityJob.mLocCpCity.areaid;
            req.work_area = mEntityJob.mLocCpArea.areaid;
            req.work_address = mEntityJob.mStrCpAddr;
            req.work_entry_time = mEntityJob.mStrCpEntryDate;
            req.work_contact = mEntityJob.mStrCpTel;
            req.work_profession = mEntityJob.mStrPosName;
            req.work_name = mEntityJob.mStrCpName;
            req.workAddressStrs = mEntityJob.workAddressStrs;

        } else if (working_status == 1) {
            if (TextUtils.isEmpty(mEntityStu.mStrStuUpLoad)) {
                req.edu_pic = picPath;
            } else {
                req.edu_pic = mEntityStu.mStrStuUpLoad;
            }

            req.monthly_income = mEntityStu.mStrSchIncome;
            req.school_name = mEntityStu.mStrSchName;
            req.schoolAddressStrs = mEntityStu.schoolAddressStrs;
            req.studyingDeg = studyingDeg;
            // The student entity and its three address entities must be non-null for the same
            // reason.
            req.school_province = mEntityStu.mEntityPro.areaid;
            req.school_city = mEntityStu.mEntityCity.areaid;
            req.school_area = mEntityStu.mEntityArea.areaid;
            req.school_address = mEntityStu.mStrSchAddr;
            req.school_contact = mEntityStu.mStrSchTel;

            req.school_major = mEntityStu.mStrMajor;
            req.education_system = mEntityStu.mStrSchLength;
            req.entrance_time = mEntityStu.mStrInRollYear;
        } else if (working_status == 2) {
            if (TextUtils.isEmpty(mEntityUnEmployee.mStrStuUpload)) {
                req.edu_pic = picPath;
            } else {
                req.edu_pic = mEntityUnEmployee.mStrStuUpload;
            }

            req.train_contact = mEntityUnEmployee.train_contact;
            req.monthly_income = mEntityUnEmployee.mStrIncome;
        }
        JSONObject jsonObject = null;

        // The request data is wrapped in a JSONObject, and its text is sent as the single form
        // parameter "param" to the URL the request supplies.
        jsonObject = new JSONObject(req.getReqData());
        Logger.d("请求参数：" + jsonObject.toString(), "TAG");
        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("param", jsonObject.toString());
        postRequest.setBaseUrl(req.getReqUrl());
        // Posted with PostRequest rather than HttpRequestManager, so the result comes back in this
        // callback and not in getResponse.
        postRequest.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type type) {
                Logger.d("服务器返回数据："+actModel,"TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                // Nothing is touched once the activity is finishing.
                if (isFinishing())
                    return;
                hideLoadingDialog();
                // Gson gives null for an empty body, which leads to the "request failed" toast.
                BaseEntity entity1 = new Gson().fromJson(getActModel(), BaseEntity.class);
                if (entity1 != null) {
                    // Code "0" means success: with an orgCode the loan apply activity opens with
                    // request code 1008, otherwise a toast is shown and the activity closes.
                    if (entity1.code.equals("0")) {
                        if (!TextUtils.isEmpty(orgCode)) {
                            IntentUtils.startLoanApplyActivity(cid, mResource, LoanDegreeActivity.this, true, orderId, orgCode, channelType, 1008);
                        } else {
                            showToast("提交成功！");
                            finish();
                        }

                    } else {
                        showToast(entity1.msg);
                    }
                } else {
                    showToast("请求失败！");
                }
            }

            // The loading dialog is always hidden, while the toast appears only when the activity
            // is still alive.
            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                Logger.d("请求失败了", "TA");
                hideLoadingDialog();
                if (!isFinishing())
                    showToast("请求异常，请稍后重试！");
            }
        });

    }

    /**
     * Finds and sets up the header, the two read-only picker fields, the detail section and the
     * button. The form starts hidden behind a loading empty view until setSelMsg, a reply or a
     * restore calls loadSucc.
     */
    private void initLayout( ) {
        DaShengHeaderView mHeader = (DaShengHeaderView) findViewById(R.id.header);
        mHeader.updateType(1);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick( ) {
                finish();
            }
        });
        mHeader.setTitle(getResources().getString(R.string.loan_degree_title));

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        // 学历身份
        mItemViewDegree = (LoanItemView) findViewById(R.id.item_degree);
        String degreeTitle = getResources().getString(R.string.loan_second_kzcard_degree);
        mItemViewDegree.setTitle(degreeTitle);
        // Not editable: text enters these fields only through the pickers opened from the arrow
        // button listeners set in fillInVal.
        mItemViewDegree.setEditAble(false);
        String degreeTipsHint = getResources().getString(R.string.loan_second_kzcard_degree_hint);
        mItemViewDegree.setHint(degreeTipsHint);
        mItemViewDegree.showArrow();
        mItemViewDegree.setLeftTxtWidthType(3);

        // 工作类型
        mItemViewOcc = (LoanItemView) findViewById(R.id.item_occupation);
        String occTitle = getResources().getString(R.string.loan_degree_occu);
        mItemViewOcc.setTitle(occTitle);
        String occTipsHint = getResources().getString(R.string.loan_degree_occu_hint);
        mItemViewOcc.setHint(occTipsHint);
        mItemViewOcc.setEditAble(false);
        mItemViewOcc.showArrow();
        mItemViewOcc.setLeftTxtWidthType(3);

        // 工作详细信息
        mItemViewWorkDesc = (LoanSecWorkDescItemView) findViewById(R.id.item_work_desc);
        mItemViewWorkDesc.hideTxtTips();
        mItemViewWorkDesc.setLatestVersion(true);
        // 确认
        btnOk = (Button) findViewById(R.id.btn_ok);

        // Request code 10010 marks a single-step edit, so the button reads "submit" instead of
        // "next".
        if (mRequestCode == 10010) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }

        btnOk.setOnClickListener(this);

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        // Hidden here and revealed by whichever load step finishes first.
        mScrollView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();
    }

    /**
     * Keeps at most one picture dialog open. Camera and gallery both launch with the given request
     * code, so onActivityResult knows which section the picture belongs to; the camera path is
     * stored first because the result intent is read together with it.
     */
    private void showPicSelectDialog(final int requestCode) {
        hidePicSelectDialog();
        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        mDialogPic.updateType(15);
        mDialogPic.show();
        mDialogPic.setListener(new LoanDialog.DialogClickListener() {

            @Override
            public void ItemTopClick( ) {
                String path = LoanFileUtil.getCammeraImgPath();
                mCammerImgPath = path;
                IntentUtils.startSysCammera(LoanDegreeActivity.this, requestCode, path);
            }

            @Override
            public void ItemMiddleClick( ) {
                IntentUtils.startSysGallery(LoanDegreeActivity.this, requestCode, 1, null);
            }

            @Override
            public void ItemBottomClick( ) {
            }
        });
    }

    /**
     * Dismisses and drops the dialog so the next show starts fresh; safe to call when none is
     * open.
     */
    private void hidePicSelectDialog( ) {
        if (mDialogPic != null) {
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }

    /**
     * Shows the server message in the error view; the refresh button switches back to loading and
     * requests the user configuration again.
     */
    private void initErrorStatus(String tips) {
        mEmptyView.setErrorTips(tips);
        mEmptyView.showErrorState();
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh( ) {
                mEmptyView.showLoadingState();
                requestUserCfg();
            }
        });
    }


    /**
     * The reply arrives in getResponse under USER_CFG_REQ_NO and replaces mRspEntity on success.
     */
    private void requestUserCfg( ) {
        LoanReqUserCfgEntity req = new LoanReqUserCfgEntity();
        if (!TextUtils.isEmpty(orgCode)) {
            req.part = 1;
        } else {
            req.part = 2;
        }

        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO, this, req, this);
    }

    /**
     * Dismisses any picker still open and detaches the upload listener from the
     * LoanUploadPicController singleton.
     */
    @Override
    protected void onDestroy( ) {
        super.onDestroy();

        hideDialogSelect();
        hideDialogLoc();
        hideDialogTime();
        hidePicSelectDialog();

        LoanUploadPicController.getInstance().setUploadListener(null);
    }

    /**
     * Opens a single-choice dialog. The type code both styles the dialog and decides which field
     * receives the choice; callers here pass only 103, 104, 107 and 113. The dialog is shown
     * before its lists and listener are set.
     */
    private void showDialogSelect(final int mType, List <String> mList, String mTxt) {
        hideDialogSelect();
        mLoanDialog = new LoanDialogSelectSingle(this, R.style.MyDialogBg);
        mLoanDialog.show();

        mLoanDialog.updateType(mType);
        if (mType == 103) {
            mLoanDialog.setInfoDegress(mList);
        } else if (mType == 113) {
            mLoanDialog.setInfoDegress(mList);
        } else if (mType == 107) {
            mLoanDialog.setInfoPos(mList);
        } else if (mType == 104) {
            mLoanDialog.setInfoWorkDes(mList);
        } else if (mType == 106) {
            mLoanDialog.setInfoRela(mList);
        } else if (mType == 109) {
            mLoanDialog.setInfoRela(mList);
        }

        mLoanDialog.setBtnListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object ob, int requestCode) {
                // A non-String result is treated as an empty choice.
                String txt = "";
                if (ob instanceof String) {
                    txt = (String) ob;
                }

                // When the chosen degree is one that Utils.isNoneMajorByDegree accepts, the degree
                // text fills the major field; otherwise a major set that way earlier is cleared.
                if (mType == 103) {// 学历
                    mItemViewDegree.setEditTxt(txt);

                    if (!TextUtils.isEmpty(txt)) {
                        if (Utils.isNoneMajorByDegree(txt)) {
                            mItemViewWorkDesc.setStuMajor(txt);
                        } else if (Utils.isNoneMajorByDegree(mItemViewWorkDesc.getStuMajor())) {
                            mItemViewWorkDesc.setStuMajor("");
                        }
                    }
                } else if (mType == 113) {
                    mItemViewWorkDesc.setXueliRoll(txt);
                } else if (mType == 107) {
                    mItemViewWorkDesc.setJobPos(txt);
                } else if (mType == 104) {
                    // The occupation pick also switches the detail section: the index is posted to
                    // mHandler and applied through FLAG_SET_INDEX, where a negative index is
                    // ignored.
                    mItemViewOcc.setEditTxt(txt);

                    int index = LoanStrUtil.getSelectIndex(txt);
                    Message msg = Message.obtain();
                    msg.what = FLAG_SET_INDEX;
                    msg.arg1 = index;
                    mHandler.sendMessage(msg);

                }
            }
        });
        // Preselects the current value when one exists.
        if (!TextUtils.isEmpty(mTxt)) {
            mLoanDialog.setSelectInfo(mTxt);
        }
    }

    private void hideDialogSelect() {
        if (mLoanDialog != null) {
            mLoanDialog.dismiss();
            mLoanDialog = null;
        }
    }

    // 选择省市区地址dialog
    private void showDialogLoc(final int mType, LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        // Only one location dialog is open at a time.
        hideDialogLoc();
        mDialogLoc = new LoanDialogLocation(this, R.style.MyDialogBg);
        mDialogLoc.show();
        mDialogLoc.setIListener(new LoanDialogLocation.LoanIDialogLocListener() {
            @Override
            public void onLocSelect(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity country) {
                // An empty display string means nothing usable was chosen, so the fields stay as
                // they were.
                String mRes = LoanStrUtil.getLocShowStr(pro, city, country);
                if (TextUtils.isEmpty(mRes)) {
                    return;
                }
                if (mType == LOC_TYPE_CP) {
                    mItemViewWorkDesc.setLocCp(pro, city, country);
                } else if (mType == LOC_TYPE_SCH) {
                    mItemViewWorkDesc.setLocSch(pro, city, country);
                }
            }
        });
        // The dialog is preselected only when all three levels are known.
        if (pro != null && city != null && area != null) {
            mDialogLoc.setSelectInfo(pro, city, area);
        }
    }

    private void hideDialogLoc() {
        if (mDialogLoc != null) {
            mDialogLoc.dismiss();
            mDialogLoc = null;
        }
    }

    private void hideDialogTime() {
        if (mDialogTime != null) {
            mDialogTime.dismiss();
            mDialogTime = null;
        }
    }

    /**
     * Opens a date dialog in one of two modes. Enrollment uses type 5 and stores only the year.
     * Job entry uses type 3, starts on today, and accepts only a date strictly before the
     * reference time, which is server time when mRspEntity.time is positive and device time
     * otherwise; a date picked for tomorrow shows a toast and leaves the field unchanged.
     */
    private void showDialogTime(final int src, String mDate) {
        hideDialogTime();
        mDialogTime = new LoanMDateSelectorDialog(this, R.style.MyDialogBg);
        mDialogTime.show();

        if (src == SRC_DIALOG_TIME_INROLL) {// 入学时间
            mDialogTime.updateType(5);
        } else if (src == SRC_DIALOG_TIME_JOBENTRY) {
            mDialogTime.updateType(3);
            mDialogTime.setCurDaySelected();
        }

        mDialogTime.setIDatePickerListener(new LoanIDatePickerListener() {
            @Override
            public void onPickerClick(LoanVDateEntity mEntity) {
                if (src == SRC_DIALOG_TIME_INROLL) {// 入学时间
                    String val = mEntity.year + "";
                    if (!TextUtils.isEmpty(val)) {
                        mItemViewWorkDesc.setTimeYearInRoll(val);
                    }
                } else if (src == SRC_DIALOG_TIME_JOBENTRY) {
                    boolean legal = false;
                    long inTime = System.currentTimeMillis();
                    long selTime = mEntity.getTimeInMillis();
                    if (mRspEntity != null && mRspEntity.time > 0) {
                        inTime = Utils.getServerTimeOffset(mRspEntity.time);
                    }
                    // Strictly less: a selection equal to the reference time is rejected too.
                    if (selTime < inTime) {
                        legal = true;
                    }
                    if (legal) {
                        String mDate = mEntity.getDate();
                        mItemViewWorkDesc.setJobEntryDate(mDate);
                    } else {
                        String toastInfo = getResources().getString(R.string.loan_degree_job_entry_over_tips);
                        showToast(toastInfo);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(mDate)) {
            // A date that does not parse gives null and leaves the dialog at its default position.
            LoanVDateEntity mEntity = LoanDateUtil.parseVDateEntitiy(mDate);
            if (mEntity != null) {
                mDialogTime.setPos(mEntity.year, mEntity.month, mEntity.date);
            }
        }
    }

    /**
     * Dispatches on the result code first. A successful picture result uploads the picture, and a
     * cancelled picture result is ignored. A cancel for any other request code closes this
     * activity, and so does any other result code for any request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:// 获取图片成功
                if (requestCode == REQ_CODE_PIC_STU || requestCode == REQ_CODE_PIC_JOB || requestCode == REQ_CODE_PIC_UMEMPLOYEE) {
                    // For the camera, the result intent is read together with the stored camera
                    // path to resolve the photo file.
                    String picPath = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
                    // Type 108 is the apply type used for these section pictures; src is set right
                    // after so the thumbnail can be routed later.
                    mPicEntity = LoanPicEntity.buildPicEntityByApplyType(picPath, 108);
                    mPicEntity.src = requestCode;
                    if (mPicEntity != null && !TextUtils.isEmpty(picPath)) {
                        showLoading(getResources().getString(R.string.loan_modify_pic_loading), false);
                        upImg();
                    } else {
                        showToast(getResources().getString(R.string.loan_common_find_pic_error));
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                if (requestCode == REQ_CODE_PIC_STU || requestCode == REQ_CODE_PIC_JOB || requestCode == REQ_CODE_PIC_UMEMPLOYEE) {
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Uploads mPicEntity.path as a multipart "file" field with the logged-in uid; the login info
     * must be present. On code "0" the returned type, upload path and view URL are copied into
     * mPicEntity when non-empty, and the thumbnail is then shown.
     */
    private void upImg( ) {
        IPostRequest request = new PostRequest();
        int uid = LoginController.getInstance().getLoginInfo().uid;
        request.getParams().put("uid", String.valueOf(uid));
        request.addPart("file", new File(mPicEntity.path));
        request.setBaseUrl(Common.URL_UPLOAD_PIC_NEW);
        request.execute(new ModelRequestCallback <String>() {

            @Override
            protected String parseToModel(String actModel, Type type) {
                Logger.d("服务器返回数据："+actModel,"TAG");
                return actModel;
            }

            @Override
            public void onSuccess( ) {
                if (isFinishing())
                    return;
                hideLoadingDialog();
                // The raw body kept by parseToModel is parsed here; an empty body gives null and
                // the "upload failed" toast.
                DegreePicEntity picEntity = new Gson().fromJson(getActModel(), DegreePicEntity.class);
                if (picEntity != null) {
                    if (picEntity.code.equals("0")) {
                        PicEntity data = picEntity.data;
                        if (!TextUtils.isEmpty(data.type)) {
                            mPicEntity.key = data.type;
                        }
                        if (!TextUtils.isEmpty(data.ossXDURL)) {
                            mPicEntity.upLoadPath = data.ossXDURL;
                        }
                        if (!TextUtils.isEmpty(data.viewURL)) {
                            mPicEntity.mNetPath = data.viewURL;
                        }
                        // The thumbnail is built from the local file, not from the returned URL.
                        getBackImage(mPicEntity);
                    } else {
                        showToast(picEntity.msg);
                    }
                } else {
                    if (isFinishing())
                        return;
                    showToast("上传失败~！");
                }
            }

            // The loading dialog is hidden whether or not the activity is finishing.
            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing())
                    showToast("请求失败！请重试！");
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Saves the option lists and the field texts; empty texts are not written, so a restore clears
     * those fields.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRspEntity != null) {
            outState.putSerializable(KEY_RSP, mRspEntity);
        }

        String txt1 = mItemViewDegree.getInputTxt();
        if (!TextUtils.isEmpty(txt1)) {
            outState.putString(KEY_DEGREE, txt1);
        }

        String txt3 = mItemViewOcc.getInputTxt();
        if (!TextUtils.isEmpty(txt3)) {
            outState.putString(KEY_OCC, txt3);
        }

        LoanVResultEntity mEntity2 = mItemViewWorkDesc.getResultEntity();
        // The same entity returned by the view is changed in place before it is saved.
        if (mEntity2 != null) {
            // The view's index is zero-based; initInfoFromDegree reads the one-based status.
            mEntity2.mIndex += 1;
            outState.putSerializable(KEY_INFO, mEntity2);
        }
    }

    @Override
    public void onClick(View v) {
        if (btnOk == v) {
            onSubmitData();
        }
    }

    /**
     * Needs a local file that still exists; the decoded thumbnail goes to the section, and a null
     * bitmap leaves the view as it was.
     */
    private void getBackImage(LoanPicEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.path) && new File(entity.path).exists()) {
            Bitmap mBitmap = LoanFileUtil.getThumbBitmap(entity.path);
            if (mBitmap != null) {
                fillBitmap(mBitmap, entity);
            }
        }
    }

    /**
     * Routes the thumbnail by the request code that chose the picture; a recycled bitmap, a null
     * entity or an unknown src does nothing.
     */
    private void fillBitmap(Bitmap map, LoanPicEntity entity) {
        if (map == null || map.isRecycled() || entity == null) {
            return;
        }
        switch (entity.src) {
            case REQ_CODE_PIC_JOB:
                mItemViewWorkDesc.setJobStuIDCardInfo(map, entity);
                break;
            case REQ_CODE_PIC_STU:
                mItemViewWorkDesc.setStuIDCardInfo(map, entity);
                break;
            case REQ_CODE_PIC_UMEMPLOYEE:
                mItemViewWorkDesc.setOccStuIDCardInfo(map, entity);
                break;
        }
    }

    /**
     * Handles replies sent through HttpRequestManager, chosen by request number; the loading
     * dialog is hidden first for every reply.
     */
    @Override
    public void getResponse(int reqNo, JSONObject json) {
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.DEGREE_REQ_NO) {
            RspPicEntity rspEntity = new RspPicEntity(json, reqNo);
            if (rspEntity.isSucc) {
                // Every item writes into the single mPicEntity, which must already exist, so each
                // item shows a thumbnail in turn and the last item's values remain.
                List <PicEntity> mList = rspEntity.mList;
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        PicEntity entity = mList.get(i);
                        mPicEntity.key = entity.type;
                        mPicEntity.upLoadPath = entity.path;
                        mPicEntity.mNetPath = entity.url;
                        getBackImage(mPicEntity);
                    }
                }
            } else {
                showToast(rspEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.USER_CFG_REQ_NO) {
            LoanRspUserCfgEntity rspEntity = new LoanRspUserCfgEntity(json, reqNo);
            if (rspEntity.isSucc && rspEntity.mEntity != null) {
                mRspEntity = rspEntity;
                // With isYuXin set, the server's degree, occupation and studying level lists are
                // replaced by the fixed local lists; the first two must already be non-null lists
                // for clear() to work.
                if (isYuXin) {
                    rspEntity.mEntity.highest_education.clear();
                    rspEntity.mEntity.highest_education.add("硕士及以上");
                    rspEntity.mEntity.highest_education.add("本科");
                    rspEntity.mEntity.highest_education.add("大专");
                    rspEntity.mEntity.highest_education.add("高中");
                    rspEntity.mEntity.highest_education.add("初中及以下");

                    rspEntity.mEntity.profession.clear();
                    rspEntity.mEntity.profession.add("受薪人士");
                    rspEntity.mEntity.profession.add("自雇人士");
                    rspEntity.mEntity.profession.add("学生");
                    rspEntity.mEntity.profession.add("其他");

                    if (rspEntity.mEntity.profession_xueli == null) {
                        rspEntity.mEntity.profession_xueli = new ArrayList <>();
                    }
                    rspEntity.mEntity.profession_xueli.clear();
                    rspEntity.mEntity.profession_xueli.add("专科");
                    rspEntity.mEntity.profession_xueli.add("本科");
                    rspEntity.mEntity.profession_xueli.add("硕士研究生");
                    rspEntity.mEntity.profession_xueli.add("博士研究生");

                }
                mScrollView.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();
                // Bound after the form is shown, so the pickers read this reply's lists.
                fillInVal(rspEntity.mEntity);
            } else {
                initErrorStatus(rspEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.DEGREE_INFO_REQ_NO) {
            LoanRspDegree rspEntity = new LoanRspDegree(json, reqNo);
            if (rspEntity.isSucc) {
                mScrollView.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();
                // The section is filled only on success; on failure the server message is shown,
                // or a code-based tip when that is empty.
                fillView(rspEntity.mEntity);
            } else {
                String tips = LoanStrUtil.getErrorTipsByCode(rspEntity.code);
                showToast(!TextUtils.isEmpty(rspEntity.msg) ? rspEntity.msg : tips);
            }
            hideLoadingDialog();
        } else if (reqNo == ReqNoCommon.SUPPLY_DEGREE_REQ_NO) {
            LoanRspUserSupplyEntity rspEntity = new LoanRspUserSupplyEntity(json, reqNo);
            // On success, 10010 closes the activity; otherwise the next step is location (1006)
            // when enabled, then contacts (1007) when enabled, else loan apply (1008).
            if (rspEntity.isSucc) {
                if (mRequestCode == 10010) {
                    finish();
                } else if (MConfiger.SHOW_LOCATION) {
                    IntentUtils.startLocationActivity(cid, mResource, this, DEGREE_REQUEST);
                } else if (MConfiger.SHOW_PHONEBOOK) {
                    IntentUtils.startSupplyContactActivity(cid, mResource, this, 1007);
                } else {
                    IntentUtils.startLoanApplyActivity(cid, mResource, this, 1008);
                }
            } else {
                String tips = LoanStrUtil.getErrorTipsByCode(rspEntity.code);
                showToast(!TextUtils.isEmpty(rspEntity.msg) ? rspEntity.msg : tips);
            }

        }
    }

    /**
     * Used for every request number: hides loading and shows the message as a toast.
     */
    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

}
