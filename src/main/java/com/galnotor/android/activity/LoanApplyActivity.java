/*
 * Drives a loan application form that gathers course, amount, loan product, child details, an
 * opening date and several photo groups, checks them in a fixed order and posts the application.
 * Start-up reads the intent extras. It may first query an existing order (part 2, set when no org
 * code is passed) and then requests pre-application info, whose answer reaches getResponse and,
 * through onDataRev and initParams, decides which fields and photo groups are shown. A photo pick
 * runs showDialogPic, then onActivityResult, upImg and getOneImage, which share mLoanPicEntity,
 * mVpicList and mPicSelectPos, so each new pick overwrites what the last one left there.
 * Submission runs onCheck, copies its result into a LoanVApplyEntity and sends it in requestApply.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanApplyImgItemView;
import com.galnotor.android.component.LoanForthProItemView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.component.LoanPicSelectView;
import com.galnotor.android.component.LoanPicSelectView.ISelectPicItemClickListener;
import com.galnotor.android.controller.LoanNewController;
import com.galnotor.android.controller.LoanUploadPicController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialog;
import com.galnotor.android.dialog.LoanDialog.DialogClickListener;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.dialog.LoanDialogConfirmProduct2;
import com.galnotor.android.dialog.LoanDialogSelectCourse;
import com.galnotor.android.dialog.LoanDialogState;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.dialog.LoanMTimeDialog;
import com.galnotor.android.entity.DegreePicEntity;
import com.galnotor.android.entity.LoanBCheckApplyEntity;
import com.galnotor.android.entity.LoanCalCulatorModle;
import com.galnotor.android.entity.LoanPApplyEntity;
import com.galnotor.android.entity.LoanPLoanPreInfoCourseEntity;
import com.galnotor.android.entity.LoanPLoanPreInfoEntityV2;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanPicResultEntity;
import com.galnotor.android.entity.LoanVApplyEntity;
import com.galnotor.android.entity.LoanVApplyResultEntity;
import com.galnotor.android.entity.LoanVDateEntity;
import com.galnotor.android.entity.LoanVPicFileEntity;
import com.galnotor.android.entity.LoanVTimeEntity;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.entity.PicEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqApplyCheckSubEntity;
import com.galnotor.android.http.req.LoanReqCalcuteEntity;
import com.galnotor.android.http.req.LoanReqLoanPreInfoNewEntity;
import com.galnotor.android.http.rsp.BankCardApplyRspEntity;
import com.galnotor.android.http.rsp.LoanApplyEntity;
import com.galnotor.android.http.rsp.LoanRspApplySubEntity;
import com.galnotor.android.http.rsp.LoanRspPreInfoEntity;
import com.galnotor.android.http.rsp.RspPicEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.LoanIDatePickerListener;
import com.galnotor.android.listener.LoanILoanForthItemListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanDateUtil;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.StrUtil;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 申请页面
 */
public class LoanApplyActivity extends LoanBaseLoanNewActivity implements OnClickListener, IResponseCallBack {

    /**
     * Hand-held ID photo slot; getOneImage shows a thumbnail here, and handlePicErrorState resets
     * it to the add image when the matching upload entry is removed.
     */
    private LoanApplyImgItemView photoViewPersonHold;

    /**
     * Compared against a course's class_type after lower-casing, so the course values "K12" and
     * "k12" both turn on the child name, ID card, phone and relation-photo rules.
     */
    public static String CLASS_K12_NAME = "k12";
    /**
     * Intent extra keys: TAG_LOAN_APPLY carries the isYuXin boolean and TAG_LOAN_APPLY2 carries
     * the order id read in initExtras.
     */
    public static final String TAG_LOAN_APPLY = "tag_loan_apply";
    public static final String TAG_LOAN_APPLY2 = "tag_loan_apply2";
    /**
     * orderId and orgCode come from the intent and are sent unchanged in requestApply; an empty
     * orgCode also switches part to 2 in initExtras.
     */
    private String orderId, orgCode;

    private Button btnOk;

    /**
     * Entries built from the paths of the latest picture result; getOneImage reuses the first one
     * as the entry it inserts or replaces, and builds a new one when this is null or empty.
     */
    private List<LoanVPicFileEntity> mVpicList;

    // 学费区域
    private LoanItemView mItemCourse, mItemMoney, mItemProduct, mItemName, mItemIdCard, mItemOpenTime, mItemPhone;
    /**
     * Source code passed to showDateDialog for the course opening time; it selects the dialog's
     * type and next-day setup and turns on the date range checks.
     */
    private final int SRC_CLAZZTIME = 100;

    // 检查区域
    private LoanPicEntity mLoanPicEntity, mPersonEntity;
    /**
     * These request codes serve both as the imgSrc given to showDialogPic and as the request code
     * the camera or gallery returns to onActivityResult. APPLY_REQUEST works out to 64 + 999 =
     * 1063.
     */
    public static final int REQ_CODE_IDCARD = 109, REQ_CODE_IDCARD_BACK = 110, REQ_CODE_STUIDCARD = 108, REQ_CODE_GALLERY = 107, REQ_CODE_LOAN_APPLY_PRO = 8,
            REQ_CODE_LOAN_APPLY_SITUATION = 9, REQ_CODE_LOAN_APPLY_STATEMENT = 10, REQ_CODE_LOAN_APPLY_PERSONAL_HOLD = 11, REQ_CODE_LOAN_APPLY_RELATION = 64, APPLY_REQUEST = 64 + 999;
    /**
     * REQ_CODE_CAMMERA tags the camera permission request so onRequestPermissionsResult can spot
     * it; FLAG_FILL_DATA is the what value of the restore message queued in initLayout.
     */
    private final int REQ_CODE_CAMMERA = 112, FLAG_FILL_DATA = 20;
    /**
     * Bundle keys written in onSaveInstanceState and looked up in initLayout when the activity is
     * recreated.
     */
    private final String KEY_TEMP_ENTITY = "key_temp_entity", KEY_POS = "key_pos";
    /**
     * Set only in onSaveInstanceState, as a newly built LoanVApplyEntity, just before it is put
     * into the bundle.
     */
    private LoanVApplyEntity vTempEntity;
    /**
     * Slot index of the picture being replaced. -1 means a new picture goes in front of the group,
     * and 0 or more means getOneImage calls modifyPic at that index. showDialogPic sets it and a
     * restore can bring it back.
     */
    private int mPicSelectPos = -1;
    /**
     * Set to the size of the situation group's list when one of its pictures is tapped; no other
     * group sets it.
     */
    private int mShowSize;
    private LoanPicSelectView picSelectViewSituation, picSelectViewStatement, picSelectViewProtocol, picSelectViewRelation;
    private ScrollView mScrollView;
    /**
     * Loan product code sent to the trial calculation and the application. It is filled from the
     * order in part 2 and replaced whenever a product is picked in the selection dialog.
     */
    private String loan_product;
    // 协议条款
    private LoanForthProItemView mItemViewPro, mItemViewResponsbility;
    // 弹出框
    private LoanDialogSelectCourse mLoanDialog;
    private LoanMTimeDialog mTimeDialog;
    private LoanDialog mDialogPic;
    private LoanMDateSelectorDialog mDialog;
    private LoanDialogConfirmProduct2 mConfirmProduct2;
    private LoanDialogState mDialogState;
    private LoanDialogConfirm mDialogPer;
    // 头部区域
    private TextView mTvOrg;
    /**
     * Course id. It starts from the "key_public" extra, goes to the pre-info request and is
     * replaced by the picked course's cid, so onCheck submits the most recent choice.
     */
    private String mCid;
    // 是否需要相关的图片
    private boolean needRelationPic;
    /**
     * class_type of the course picked last; null until a course is picked, which onCheck treats as
     * not K12.
     */
    private String classType;
    private String[] perCammera = new String[] { Manifest.permission.CAMERA };
    /**
     * Read from the TAG_LOAN_APPLY extra (false when absent) and sent as isYx in both the
     * calculation and the application requests.
     */
    private boolean isYuXin = false;
    private String channelType; //渠道

    /**
     * Defaults to 1 and becomes 2 in initExtras when no org code is passed. Part 2 first loads the
     * saved order, and only part 1 opens OrderActivity after a successful submission.
     */
    private int part = 1;

    /**
     * Organisation id taken from the pre-info org block in initParams and copied into the check
     * result as oid.
     */
    private int mOid;
    private String mResource;
    /**
     * Pre-info answer, either passed in through the "key_data" extra or parsed in getResponse;
     * when it already holds mEntityNew at start-up, no pre-info request is made.
     */
    private LoanRspPreInfoEntity mRspEntity;
    private LoanPLoanPreInfoEntityV2 mPEntity;
    // 订单申请信息
    private LoanApplyEntity entity;

    /**
     * Handler on the main looper; initLayout posts the FLAG_FILL_DATA restore message here, 1200
     * ms late, with the saved LoanVApplyEntity as msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    private boolean isK12 = true;

    /**
     * Order matters: initExtras must run before initLayout, and initLayout before any data
     * arrives, because both the order callback and onDataRev write into views that initLayout
     * looks up. The camera permission check runs last, whichever data path was taken.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_apply_layout);
        // 加载数据
        initExtras();
        // 加载布局
        initLayout(savedInstanceState);
        // Pre-info passed in through the intent is used directly. Otherwise part 2 loads the order
        // first and asks for pre-info in the order callback, while part 1 asks for pre-info at
        // once.
        if (mRspEntity != null && mRspEntity.mEntityNew != null) {
            onDataRev(mRspEntity);
        } else {
            if (part == 2) {// part为2时先查询订单信息
                PostRequest request = new PostRequest();
                request.getParams().put("orderId",orderId);
                request.getParams().put("part",part);
                request.getParams().put("channelType",channelType);
                request.setBaseUrl(Common.URL_APPUSER_QUERY_ORDER);
                // Query for the saved order. parseToModel returns the raw JSON, so getResult() in
                // onSuccess is that string and is parsed with Gson.
                request.execute(new ModelRequestCallback<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading("信息请求中...", false);
                    }

                    @Override
                    protected String parseToModel(String json, Type type) {

                        Logger.d("服务器返回数据：" + json, "TAG");
                        return json;
                    }

                    @Override
                    public void onSuccess() {
                        // The activity may have been closed while the request ran; returning early
                        // avoids touching its dialog and views.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();

                        // this.entity keeps the whole order so later steps can reuse it:
                        // initParams for the opening time, and onClick when the money text is
                        // empty.
                        entity = new Gson().fromJson(getResult(), LoanApplyEntity.class);
                        if (entity != null && entity.getData() != null && entity.getData().getProductName() != null) {
                            mItemCourse.setEditTxt(entity.getData().getProductName());
                            if (!TextUtils.isEmpty(entity.getData().getApplyAmt())) {
                                if (entity.getData().getApplyAmt().contains(".")) {
                                    // Only the integer part is shown, so "1500.00" becomes "1500",
                                    // and the cursor goes to its end. A dot in the money field
                                    // would bring up a tip.
                                    String applyAmt = entity.getData().getApplyAmt().split("\\.")[0];
                                    mItemMoney.setEditTxt(applyAmt);
                                    mItemMoney.getEditTxt().setSelection(String.valueOf(applyAmt).length());
                                } else {
                                    mItemMoney.setEditTxt(entity.getData().getApplyAmt());
                                    mItemMoney.getEditTxt().setSelection(entity.getData().getApplyAmt().length());
                                }
                            }
                            // Sets the product label and the product code together, so a trial
                            // calculation right after loading uses the order's product.
                            mItemProduct.setEditTxt(entity.getData().getLoanProductName());
                            loan_product = entity.getData().getLoanProduct();
                        }
                        // Pre-info is requested only after the order is parsed, so onDataRev can
                        // rely on this.entity already being set when it reads the protocol image
                        // lists.
                        requestPreInfo(mCid, mResource);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        e.printStackTrace();
                        if (isFinishing()) {
                            return;
                        }
                        hideLoadingDialog();
                        showToast("请求资料失败~！");
                        // A failed order query closes the form, because part 2 has no order data
                        // to edit.
                        finish();
                    }
                });
            } else {
                requestPreInfo(mCid, mResource);
            }
        }
        // checkPermission returns the permissions from perCammera not yet granted; an empty list
        // means the camera is already allowed and nothing is requested.
        List<String> listPer = checkPermission(perCammera);
        if (listPer.size() > 0) {
            requestPer(listPer, REQ_CODE_CAMMERA);
        }
    }

    /**
     * 请求预申请信息
     *
     * @param cid
     * @param resource
     */
    private void requestPreInfo(String cid, String resource) {
        // The loading dialog stays until getResponse or getException hides it; this activity is
        // both the context and the callback, so the answer arrives under PRE_INFO_REQ_NO.
        showLoading(getResources().getString(R.string.loan_loading_tips), false);
        LoanReqLoanPreInfoNewEntity entity = new LoanReqLoanPreInfoNewEntity();
        entity.cid = cid;
        entity.resource = resource;
        entity.channelType = channelType;
        HttpRequestManager.getInstance().request(ReqNoCommon.PRE_INFO_REQ_NO, this, entity, this);
    }

    /**
     * 读取Intent参数
     */
    private void initExtras() {
        // Pulls every start-up value from the intent. A missing intent leaves all of them null or
        // default, with part kept at 1.
        Intent intent = this.getIntent();
        if (intent != null) {
            mCid = intent.getStringExtra("key_public");
            mResource = intent.getStringExtra("resource");
            mRspEntity = (LoanRspPreInfoEntity) intent.getSerializableExtra("key_data");
            isYuXin = intent.getBooleanExtra(TAG_LOAN_APPLY, false);
            orderId = intent.getStringExtra(TAG_LOAN_APPLY2);
            orgCode = intent.getStringExtra("yuxing_org_code");
            channelType = intent.getStringExtra("channelType");
            // TextUtils.isEmpty is true for both null and "", so an intent without
            // "yuxing_org_code" gives part 2 and therefore the order query in onCreate.
            if(TextUtils.isEmpty(orgCode)) {
                part = 2;
            }
        }
    }

    /**
     * Saves a newly built LoanVApplyEntity and the current picture slot index; initLayout later
     * finds these two keys and queues the entity as a FLAG_FILL_DATA message.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        vTempEntity = new LoanVApplyEntity();
        outState.putSerializable(KEY_TEMP_ENTITY, vTempEntity);
        outState.putInt(KEY_POS, mPicSelectPos);
    }

    /**
     * Looks up every view, sets titles, hints and arrows, and wires the click listeners that open
     * the dialogs. Course, product and opening time are not editable and open pickers, while
     * money, name, ID card and phone are typed in.
     */
    @SuppressLint("HandlerLeak")
    private void initLayout(Bundle savedInstanceState) {
        // title部分使用公共的头部
        DaShengHeaderView view = (DaShengHeaderView) this.findViewById(R.id.header);
        view.updateType(1);
        view.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {

            @Override
            public void btnLeftClick() {
                finish();
            }
        });

        view.setTitle(getResources().getString(R.string.loan_title));
        // 头部区域

        // ScrollView区域
        mTvOrg = (TextView) this.findViewById(R.id.tv_apply_org);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        // 学费部分
        mItemCourse = (LoanItemView) findViewById(R.id.item_course);
        String titleCourse = getResources().getString(R.string.loan_apply_course_title);
        mItemCourse.setTitle(titleCourse);
        String hintCourse = getResources().getString(R.string.loan_apply_course_hint);
        mItemCourse.setHint(hintCourse);
        mItemCourse.setEditAble(false);
        mItemCourse.showArrow();
        mItemCourse.setLeftTxtWidthType(3);

        mItemMoney = (LoanItemView) findViewById(R.id.item_money);
        String titleMoney = getResources().getString(R.string.loan_apply_money_title);
        mItemMoney.setTitle(titleMoney);
        String hintMoney = getResources().getString(R.string.loan_apply_money_hint);
        mItemMoney.setHint(hintMoney);
        mItemMoney.setEditAble(true);
        mItemMoney.setInputTypeNumber(3);
        mItemMoney.setLeftTxtWidthType(3);
        // 输入含小数点时提示
        mItemMoney.setTextChangeListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change. Once a dot is present a tip is shown, and the field stays
                // editable so the dot can be removed.
                String sTxt = s.toString();
                if (sTxt.contains(".")) {
                    showToast("请不要输入整数");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 分期产品部分
        mItemProduct = (LoanItemView) findViewById(R.id.item_product);
        String titleProduct = getResources().getString(R.string.loan_apply_product_title);
        mItemProduct.setTitle(titleProduct);
        String hintProduct = getResources().getString(R.string.loan_apply_product_hint);
        mItemProduct.setHint(hintProduct);
        mItemProduct.setEditAble(false);
        mItemProduct.showArrow();
        mItemProduct.updateBitmap(getResources().getDrawable(R.drawable.icon_i));
        mItemProduct.setType(6);
        mItemProduct.setLeftTxtWidthType(3);
        // 姓名
        mItemName = (LoanItemView) findViewById(R.id.item_name);
        String titleName = getResources().getString(R.string.loan_apply_name_title);
        mItemName.setTitle(titleName);
        String hintName = getResources().getString(R.string.loan_apply_name_hint);
        mItemName.setHint(hintName);
        mItemName.setEditAble(true);

        mItemIdCard = (LoanItemView) findViewById(R.id.item_idcard);
        String titleIdCard = getResources().getString(R.string.loan_apply_idcard_title);
        mItemIdCard.setTitle(titleIdCard);
        String hintIdCard = getResources().getString(R.string.loan_apply_idcard_hint);
        mItemIdCard.setHint(hintIdCard);
        mItemIdCard.setEditAble(true);
        mItemIdCard.setType(3);

        mItemPhone = (LoanItemView) findViewById(R.id.item_phone);
        String titlePhone = getResources().getString(R.string.loan_apply_phone_title);
        mItemPhone.setTitle(titlePhone);
        String hintPhone = getResources().getString(R.string.loan_apply_phone_hint);
        mItemPhone.setHint(hintPhone);
        mItemPhone.setEditAble(true);

        mItemOpenTime = (LoanItemView) findViewById(R.id.item_open_time);
        String titleOpenTime = getResources().getString(R.string.loan_apply_open_time_title);
        mItemOpenTime.setTitle(titleOpenTime);
        String hintOpenTime = getResources().getString(R.string.loan_apply_open_time_hint);
        mItemOpenTime.setHint(hintOpenTime);
        mItemOpenTime.setEditAble(false);
        mItemOpenTime.showArrow();
        mItemOpenTime.setLeftTxtWidthType(3);

        // 现场照片
        picSelectViewSituation = (LoanPicSelectView) findViewById(R.id.loan_apply_img_situation);
        picSelectViewSituation.initData(12);
        picSelectViewSituation.setOnItemClickListener(new ISelectPicItemClickListener() {

            @Override
            public void selectPic(int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_SITUATION, -1);
            }

            @Override
            public void showBigPic(int pos, ArrayList<LoanVPicFileEntity> list, int src) {
                // Only the situation group records the size of the shown list before opening the
                // picture dialog with the tapped index as the slot to replace.
                mShowSize = list.size();
                showDialogPic(REQ_CODE_LOAN_APPLY_SITUATION, src);
            }
        });
        // 个人持卡照
        photoViewPersonHold = (LoanApplyImgItemView) findViewById(R.id.loan_apply_personal_hold);
        photoViewPersonHold.updateType(6);
        photoViewPersonHold.setIItemListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object obj, int src) {
                // The hand-held photo is a single slot, so it always opens the dialog with -1;
                // getOneImage then updates the bitmap in place.
                showDialogPic(REQ_CODE_LOAN_APPLY_PERSONAL_HOLD, -1);
            }
        });

        // 说明证明照片
        picSelectViewStatement = (LoanPicSelectView) findViewById(R.id.loan_apply_img_statement);
        picSelectViewStatement.initData(11);
        picSelectViewStatement.setOnItemClickListener(new ISelectPicItemClickListener() {

            @Override
            public void selectPic(int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_STATEMENT, -1);
            }

            @Override
            public void showBigPic(int pos, ArrayList<LoanVPicFileEntity> list, int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_STATEMENT, src);
            }
        });

        // 培训协议展示
        picSelectViewProtocol = (LoanPicSelectView) findViewById(R.id.loan_apply_img_pro_first);
        picSelectViewProtocol.initData(10);
        picSelectViewProtocol.setOnItemClickListener(new ISelectPicItemClickListener() {

            @Override
            public void selectPic(int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_PRO, -1);
            }

            @Override
            public void showBigPic(int pos, ArrayList<LoanVPicFileEntity> list, int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_PRO, src);
            }
        });

        // 与学生关系证明照片
        picSelectViewRelation = (LoanPicSelectView) findViewById(R.id.loan_apply_img_relation);
        picSelectViewRelation.initData(13);
        picSelectViewRelation.setOnItemClickListener(new ISelectPicItemClickListener() {

            @Override
            public void selectPic(int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_RELATION, -1);
            }

            @Override
            public void showBigPic(int pos, ArrayList<LoanVPicFileEntity> list, int src) {
                showDialogPic(REQ_CODE_LOAN_APPLY_RELATION, src);
            }
        });

        // Both agreement rows start unchecked, and onCheck refuses to submit until both are
        // checked.
        mItemViewPro = (LoanForthProItemView) findViewById(R.id.item_pro);
        mItemViewPro.updateType(0);
        mItemViewPro.setAgree(false);
        mItemViewPro.setIItemListener(new LoanILoanForthItemListener() {

            @Override
            public void onImgFlagClick() {
                // Each tap on the flag image toggles the row's current state.
                boolean isAgree = !mItemViewPro.getIsAgree();
                mItemViewPro.setAgree(isAgree);
            }

            @Override
            public void onTxtClick() {
                String title = getResources().getString(R.string.loan_apply_pro_content_response);
                // The link is a non-empty literal, so this test always passes and the web page
                // always opens.
                if (!TextUtils.isEmpty("http://www.loanapp.example/web/contract/empower.html")) {
                    IntentUtils.startWebViewActivity(LoanApplyActivity.this, "http://www.loanapp.example/web/contract/empower.html", title);
                }
            }
        });
        // The submit button is the only view routed to this activity's onClick.
        btnOk = (Button) findViewById(R.id.btn_next);
        btnOk.setOnClickListener(this);

        // 授权委托书
        mItemViewResponsbility = (LoanForthProItemView) findViewById(R.id.item_pro_responsibility);
        mItemViewResponsbility.updateType(1);
        mItemViewResponsbility.setAgree(false);
        mItemViewResponsbility.setIItemListener(new LoanILoanForthItemListener() {

            @Override
            public void onImgFlagClick() {
                boolean isAgree = !mItemViewResponsbility.getIsAgree();
                mItemViewResponsbility.setAgree(isAgree);
            }

            @Override
            public void onTxtClick() {
                String title = getResources().getString(R.string.loan_apply_pro_content_auth);
                if (!TextUtils.isEmpty("http://www.loanapp.example/web/contract/sign.html")) {
                    IntentUtils.startWebViewActivity(LoanApplyActivity.this, "http://www.loanapp.example/web/contract/sign.html", title);
                }
            }
        });

        // 恢复状态
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_TEMP_ENTITY)) {
                LoanVApplyEntity vEntity = (LoanVApplyEntity) savedInstanceState.getSerializable(KEY_TEMP_ENTITY);
                if (vEntity != null) {
                    // The restore message goes out 1200 ms later through mHandler rather than
                    // running now, so it is handled only after onCreate has returned.
                    Message msg = Message.obtain();
                    msg.what = FLAG_FILL_DATA;
                    msg.obj = vEntity;
                    mHandler.sendMessageDelayed(msg, 1200);
                }
            }
            // Restores the slot index so a picture result after recreation still knows which
            // position to replace; a missing value gives -1.
            if (savedInstanceState.containsKey(KEY_POS)) {
                mPicSelectPos = savedInstanceState.getInt(KEY_POS, -1);
            }

        }
    }

    /**
     * 构建申请的参数的
     * 
     * @param entity
     */
    private void initParams(final LoanPLoanPreInfoEntityV2 entity) {
        // Applies the pre-info to the form: organisation label and id, whether each photo group
        // shows, the opening time, and the click listeners for the course, product, info icon and
        // date fields. It must run after initLayout because every view it touches is looked up
        // there.
        if (entity.org != null) {
            if (!TextUtils.isEmpty(entity.org.org_name)) {
                String orgName = entity.org.org_name;
                String orgMsg = String.format(getResources().getString(R.string.order_msg_org), orgName);
                // Start 3 and end length minus 6 are fixed offsets into the formatted message, so
                // the colored range depends on the length of the fixed text that order_msg_org
                // puts around the name.
                SpannableStringBuilder ssb = StrUtil.setStrColor(LoanApplyActivity.this, orgMsg, 3, orgMsg.length() - 6, R.color.color_5a91e1);
                mTvOrg.setText(ssb);
            }
            // mOid is set only when the org block is present; otherwise it keeps its default 0 and
            // onCheck submits that.
            mOid = entity.org.oid;
        }
        // Each pre-info flag shows or hides one photo group; these flags set only what is shown
        // here, while onCheck decides what is required through LoanNewController.
        if (entity.statement_pic) {
            picSelectViewStatement.setVisibility(View.VISIBLE);
        } else {
            picSelectViewStatement.setVisibility(View.GONE);
        }

        if (entity.train) {
            picSelectViewProtocol.setVisibility(View.VISIBLE);
        } else {
            picSelectViewProtocol.setVisibility(View.GONE);
        }
        if (entity.idcard_person_pic_switch) {
            photoViewPersonHold.setVisibility(View.VISIBLE);
        } else {
            photoViewPersonHold.setVisibility(View.GONE);
        }
        if (entity.school_pic_switch) {
            picSelectViewSituation.setVisibility(View.VISIBLE);
        } else {
            picSelectViewSituation.setVisibility(View.GONE);
        }
        // The default opening time is set first and then overwritten by the order's start time
        // when part 2 loaded an order, so the saved order wins.
        if (entity.course_open_time_switch) {
            mItemOpenTime.setEditTxt(entity.courseOpenDefaultTime);
            if (this.entity != null && this.entity.getData() != null) {
                mItemOpenTime.setEditTxt(this.entity.getData().getProductStartTime());
            }
        }
        // The course text is read on every click, so the dialog marks whichever course is shown at
        // that moment.
        mItemCourse.setEditTxtBtnListener(new OnClickListener() {
            public void onClick(View v) {
                String info = mItemCourse.getInputTxt();
                showDialogSelect(mType_Course, entity, info);
            }
        });
        // Read once when initParams runs and captured by the listener, so the product dialog is
        // always pre-selected with the product text shown at that time.
        final String info = mItemProduct.getInputTxt();
        mItemProduct.setEditTxtBtnListener(new OnClickListener() {
            public void onClick(View v) {
                showDialogSelect(mType_Product, entity, info);
            }
        });
        // The info icon runs a trial calculation only when both money and product are filled;
        // otherwise a tip names the first missing one, money before product.
        mItemProduct.setIClickable(true);
        mItemProduct.setImgClickListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object obj, int src) {
                super.btnOk(obj, src);
                String money = mItemMoney.getInputTxt();
                String course = mItemProduct.getInputTxt();
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(course)) {
                    requestCalcute(loan_product, money);
                } else {
                    if (TextUtils.isEmpty(money)) {
                        String sMoney = getResources().getString(R.string.input_hint_money);
                        showToast(sMoney);
                    } else {
                        if (TextUtils.isEmpty(course)) {
                            String sCourse = getResources().getString(R.string.input_hint_product);
                            showToast(sCourse);
                        } else {
                            String sCourse = getResources().getString(R.string.input_hint);
                            showToast(sCourse);
                        }
                    }
                }
            }
        });

        mItemOpenTime.setEditTxtBtnListener(new OnClickListener() {
            public void onClick(View v) {
                String info = mItemOpenTime.getInputTxt();
                showDateDialog(SRC_CLAZZTIME, info);
            }
        });
    }

    /**
     * 请求试算并显示结果
     * 
     * @param loan_product
     * @param info
     */
    private void requestCalcute(String loan_product, String info) {
        // Posts the product code and amount for a trial calculation and shows the result in a
        // LoanDialogConfirmProduct2. The raw JSON is parsed with Gson, and any code other than "0"
        // or missing data shows the server msg instead.
        LoanReqCalcuteEntity entity = new LoanReqCalcuteEntity();
        entity.isYx = isYuXin;
        entity.loan_product = loan_product;
        // Empty text sends 0; otherwise Integer.valueOf parses the text, so "1500" gives 1500.
        if (TextUtils.isEmpty(info)) {
            entity.borrow_money = 0;
        } else {
            entity.borrow_money = Integer.valueOf(info);
        }
        PostRequest request = new PostRequest();
        request.getParams().put("loan_product", entity.loan_product);
        request.getParams().put("borrow_money", entity.borrow_money);
        request.setBaseUrl(Common.URL_LOAN_CAL_NEW);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading("信息请求中...", false);
            }

            @Override
            protected String parseToModel(String json, Type type) {

                Logger.d("服务器返回数据：" + json, "TAG");
                return json;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();

                LoanCalCulatorModle modle = new Gson().fromJson(getResult(), LoanCalCulatorModle.class);
                // The dialog is shown before setContent, so the content is set on a dialog that is
                // already visible.
                if (modle.data != null && modle.code.equals("0")) {
                    mConfirmProduct2 = new LoanDialogConfirmProduct2(LoanApplyActivity.this, R.style.MyDialogBg);
                    mConfirmProduct2.show();
                    mConfirmProduct2.setContent(modle.data);
                } else {
                    showToast(modle.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                showToast("请求资料失败~！");
                // A failed calculation also closes the whole activity, not only the loading
                // dialog.
                finish();
            }
        });
    }

    /**
     * 处理预申请信息
     * 
     * @param entity
     */
    private void onDataRev(LoanRspPreInfoEntity entity) {
        // Keeps the answer, stores its mEntityNew in LoanNewController for the later need* checks
        // in onCheck, and applies it to the form. For an order loaded in part 2, the order's
        // protocol pictures are then added to the protocol group.
        mRspEntity = entity;
        mPEntity = mRspEntity.mEntityNew;
        LoanNewController.getInstance().setLoanRspInfo(mPEntity);
        initParams(mPEntity);

        // Both comma lists must be non-empty: one holds the upload paths and the other the display
        // URLs, paired by index.
        if (this.entity != null && this.entity.getData() != null && !TextUtils.isEmpty(this.entity.getData().getPeiXunXieYiImage()) && !TextUtils.isEmpty(this.entity.getData()
                        .getPeiXunXieYiImageUrl())) {
            String[] mineUrl = this.entity.getData().getPeiXunXieYiImage().split(",");
            String[] viewUrl = this.entity.getData().getPeiXunXieYiImageUrl().split(",");
            List<LoanVPicFileEntity> protocolPicList = new ArrayList<>();
            // 两组地址数量不一致时取较小值
            int size = mineUrl.length;
            // Pairs only as many entries as the shorter list has; for 3 upload paths and 2 display
            // URLs, size becomes 2 and the third path is dropped.
            if (mineUrl.length != viewUrl.length) {
                if (mineUrl.length > viewUrl.length) {
                    size = viewUrl.length;
                } else {
                    size = mineUrl.length;
                }
            }
            for (int i = 0; i < size; i++) {
                LoanVPicFileEntity item = new LoanVPicFileEntity();
                item.url = viewUrl[i];
                item.upLoadUrl = mineUrl[i];
                protocolPicList.add(item);
            }
            if (protocolPicList.size() > 0) {
                // Added in one call in front of the protocol group, so the saved pictures appear
                // before any picked later.
                picSelectViewProtocol.insertFirstBefore(protocolPicList);
            }
        }

    }

    // ///////////////////////////////////////////////////弹出框设置/////////////////////////////////
    private int mType_Product = 111, mType_Course = 110;

    /**
     * 显示Dialog列表选择
     * 
     * @param entity
     */
    private void showDialogSelect(final int mType, final LoanPLoanPreInfoEntityV2 entity, String info) {
        // 将其他的dismiss调
        hideDialogSelect();
        // A new selection dialog is built each time after the previous one is dismissed; mType
        // picks course or product content.
        mLoanDialog = new LoanDialogSelectCourse(LoanApplyActivity.this, R.style.MyDialogBg);
        mLoanDialog.show();
        mLoanDialog.updateType(mType);
        if (mType == mType_Course) {
            ArrayList<LoanPLoanPreInfoCourseEntity> list = entity.course;
            mLoanDialog.setCourse(list);
        } else if (mType == mType_Product) {
            mLoanDialog.setProduct(entity.loanProducts);
        }
        mLoanDialog.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int src) {
                // The cases are the literal values of mType_Course (110) and mType_Product (111);
                // changing those fields without these cases would stop the picks being applied.
                switch (mType) {
                case 110:
                    if (obj instanceof LoanPLoanPreInfoCourseEntity) {
                        mItemCourse.setEditTxt(((LoanPLoanPreInfoCourseEntity) obj).class_name);
                        String maxTution = String.format(
                                getResources().getString(R.string.loan_apply_max_money_hint),
                                "" + ((LoanPLoanPreInfoCourseEntity) obj).money_apply_max);
                        mItemMoney.setHint(maxTution);

                        // The picked course's cid replaces the one from the intent, and
                        // needRelationPic is read again from the controller for this course.
                        mCid = "" + ((LoanPLoanPreInfoCourseEntity) obj).cid;
                        // 判断以下是否需要关系证明图
                        needRelationPic = LoanNewController.getInstance().needRelationPic();

                        // A blank or non-K12 class_type hides the child fields and the relation
                        // group. For K12 the child fields show, and the relation group shows only
                        // when the controller asks for relation pictures.
                        if (TextUtils.isEmpty(((LoanPLoanPreInfoCourseEntity) obj).class_type) ||
                                !((LoanPLoanPreInfoCourseEntity) obj).class_type.toLowerCase().equals(LoanApplyActivity.CLASS_K12_NAME)) {
                            mItemName.setVisibility(View.GONE);
                            mItemIdCard.setVisibility(View.GONE);
                            mItemPhone.setVisibility(View.GONE);
                            picSelectViewRelation.setVisibility(View.GONE);
                        } else {
                            mItemName.setVisibility(View.VISIBLE);
                            mItemIdCard.setVisibility(View.VISIBLE);
                            mItemPhone.setVisibility(View.VISIBLE);
                            if (needRelationPic) {
                                picSelectViewRelation.setVisibility(View.VISIBLE);
                            } else {
                                picSelectViewRelation.setVisibility(View.GONE);
                            }
                        }

                        // Stored last, after all visibility changes; onCheck and requestApply read
                        // this value.
                        classType = ((LoanPLoanPreInfoCourseEntity) obj).class_type;
                    }
                    break;
                case 111:
                    // A product pick sets the shown name and the code sent to the server together,
                    // so the two stay matched.
                    if (obj instanceof LoanPLoanTypeEntity) {
                        mItemProduct.setEditTxt(((LoanPLoanTypeEntity) obj).name);
                        loan_product = ((LoanPLoanTypeEntity) obj).loan_product;
                    }
                    break;

                default:
                    break;
                }
            }
        });
        // Current text, when present, pre-selects the matching entry in the list.
        if (!TextUtils.isEmpty(info)) {
            mLoanDialog.setSelectInfo(info);
        }
    }

    /**
     * Dismisses and clears the selection dialog so the next show starts from a fresh instance; it
     * does nothing when none is open.
     */
    private void hideDialogSelect() {
        if (mLoanDialog != null) {
            mLoanDialog.dismiss();
            mLoanDialog = null;
        }
    }

    /**
     * 显示说明弹窗
     * 
     * @param list
     */
    private void showDialogStatement(List<String> list) {
        // Replaces any open statement dialog with a new one filled with the given lines.
        hideDialogStatement();
        mDialogState = new LoanDialogState(this, R.style.MyDialogBg);
        mDialogState.show();
        mDialogState.setInfo(list);
    }

    private void hideDialogStatement() {
        if (mDialogState != null) {
            mDialogState.dismiss();
            mDialogState = null;
        }
    }

    private void hideConfirmDalog() {
        if (mConfirmProduct2 != null) {
            mConfirmProduct2.dismiss();
            mConfirmProduct2 = null;
        }
    }

    /**
     * 
     * 通用日期Dialog
     */
    private void hideDateDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Opens a date picker. For SRC_CLAZZTIME it sets type 4 and the next-day setup, and a pick is
     * written to the opening time only after both range checks pass.
     */
    private void showDateDialog(final int src, String info) {
        // 将其他的dismiss调
        hideDateDialog();
        mDialog = new LoanMDateSelectorDialog(LoanApplyActivity.this, R.style.MyDialogBg);
        mDialog.show();
        if (src == SRC_CLAZZTIME) {
            mDialog.updateType(4);
        }
        if (src == SRC_CLAZZTIME) {
            mDialog.setNextDay();
        }
        mDialog.setIDatePickerListener(new LoanIDatePickerListener() {

            @Override
            public void onPickerClick(LoanVDateEntity entity) {
                // Only SRC_CLAZZTIME picks are handled; a pick from any other source changes
                // nothing.
                if (src == SRC_CLAZZTIME) {
                    String strCourseTime = entity.getDate();
                    if (!TextUtils.isEmpty(strCourseTime)) {
                        // The date must be after today and must pass LoanStrUtil.isBeforeDeadDate
                        // with a limit of 61; a failure shows the matching tip and keeps the old
                        // value.
                        boolean isTag = LoanStrUtil.isAfterCurrent(strCourseTime);
                        boolean isTagTime = LoanStrUtil.isBeforeDeadDate(strCourseTime, 61);
                        if (!isTag) {
                            String tips = getResources().getString(R.string.loan_second_clazz_time_tips_after);
                            showToast(tips);
                            return;
                        }
                        if (!isTagTime) {
                            String tips = getResources().getString(R.string.loan_second_clazz_time_tips_before);
                            showToast(tips);
                            return;
                        }
                    }
                    // An empty date skips both checks and is written as it is, which clears the
                    // field.
                    mItemOpenTime.setEditTxt(entity.getDate());
                }
            }

            @Override
            public void onPickCancle() {

            }
        });
        // Existing text is parsed back into year, month and day so the picker opens on it; an
        // unparsable value leaves the default position.
        if (!TextUtils.isEmpty(info)) {
            LoanVDateEntity vEntity = LoanDateUtil.parseVDateEntitiy(info);
            if (vEntity != null) {
                mDialog.setPos(vEntity.year, vEntity.month, vEntity.date);
            }
        }

    }

    /**
     * General setting time dialog
     * 
     * @param list
     * @param cfg
     */
    private void showDialogReview(List<String> list, String cfg) {
        // 将其他的dismiss调
        hideDialogReview();
        // Builds a time dialog from the given strings, selects index 0 first, and then moves the
        // selection to cfg when that is non-empty.
        mTimeDialog = new LoanMTimeDialog(LoanApplyActivity.this, R.style.MyDialogBg);
        mTimeDialog.show();
        List<LoanVTimeEntity> select = LoanVTimeEntity.buildCfgList(list);
        mTimeDialog.updateInfo(select, 0);

        mTimeDialog.setIBtnListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object obj, int src) {
                if (obj != null) {
                    if (obj instanceof LoanVTimeEntity) {
                        LoanVTimeEntity vTimeEntity = (LoanVTimeEntity) obj;

                    }
                }
            }
        });

        if (!TextUtils.isEmpty(cfg)) {
            mTimeDialog.setSelectInfo(cfg);
        }
    }

    private void hideDialogReview() {
        if (mTimeDialog != null) {
            mTimeDialog.dismiss();
            mTimeDialog = null;
        }
    }

    private void hideDialogPic() {
        if (mDialogPic != null) {
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }

    /**
     * imgSrc selects the dialog style and becomes the request code for the camera or gallery, so
     * onActivityResult can tell the photo groups apart.
     */
    private void showDialogPic(final int imgSrc, int pos) {
        // 将其他的dismiss调

        hideDialogPic();
        // Stored before anything is shown, so the result that follows knows whether to replace
        // this slot or add a new picture.
        mPicSelectPos = pos;
        mDialogPic = new LoanDialog(LoanApplyActivity.this, R.style.MyDialogBg);
        if (imgSrc == REQ_CODE_LOAN_APPLY_SITUATION) {
            mDialogPic.updateType(3);
        } else if (imgSrc == REQ_CODE_LOAN_APPLY_STATEMENT) {
            mDialogPic.updateType(12);
        } else if (imgSrc == REQ_CODE_LOAN_APPLY_PERSONAL_HOLD) {
            mDialogPic.updateType(4);
        } else if (imgSrc == REQ_CODE_LOAN_APPLY_PRO) {
            mDialogPic.updateType(14);
        } else if (imgSrc == REQ_CODE_LOAN_APPLY_RELATION) {
            mDialogPic.updateType(16);
        }
        mDialogPic.show();
        mDialogPic.setListener(new DialogClickListener() {

            @Override
            public void ItemTopClick() {
                // The camera is given a path from LoanFileUtil for the shot, and imgSrc is its
                // request code.
                String path = LoanFileUtil.getCammeraImgPath();
                IntentUtils.startSysCammera(LoanApplyActivity.this, imgSrc, path);
            }

            @Override
            public void ItemMiddleClick() {
                // The gallery is asked for one picture, with imgSrc as its request code.
                IntentUtils.startSysGallery(LoanApplyActivity.this, imgSrc, 1, null);
            }

            @Override
            public void ItemBottomClick() {
            }
        });
    }

    /**
     * Every dialog that may still be open is dismissed so none outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogReview();
        hideDateDialog();
        hideDialogPic();
        hideDialogStatement();
        hideConfirmDalog();
    }

    /**
     * Switches on resultCode first. For an OK picture result, the returned path becomes a
     * LoanPicEntity and is uploaded. On cancel, only the listed request codes are ignored; any
     * other code finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case Activity.RESULT_OK:

            // The helper turns the intent into a single path, a path list and a count; these drive
            // both the upload branch and the gallery branch below.
            LoanPicResultEntity entity = Utils.onPicCammerResult(this, data, "");
            int size = entity.size;
            String currImagePath = entity.path;
            ArrayList<String> mSelectPath = entity.mPaths;
            switch (requestCode) {
            case REQ_CODE_LOAN_APPLY_PERSONAL_HOLD:
            case REQ_CODE_LOAN_APPLY_SITUATION:
            case REQ_CODE_LOAN_APPLY_STATEMENT:
            case REQ_CODE_LOAN_APPLY_PRO:
            case REQ_CODE_LOAN_APPLY_RELATION:
                // The single path and the request code become the entity to upload, and mVpicList
                // is rebuilt from the path list. Both stay in fields because the upload callback
                // reads them later.
                mLoanPicEntity = LoanPicEntity.buildPicEntityByApplyType(currImagePath, requestCode);
                // 构建新的数据
                mVpicList = LoanVPicFileEntity.buildPicList(mSelectPath);
                // Nothing is uploaded when the entity is null or its path is empty, so a result
                // without a file only rebuilds mVpicList.
                if (mLoanPicEntity != null && !TextUtils.isEmpty(mLoanPicEntity.path)) {
                    showLoading(getResources().getString(R.string.loan_modify_pic_loading), false);
                    upImg(requestCode);
                }
                break;
            case REQ_CODE_GALLERY:
                List<LoanPicEntity> list = LoanNewController.getInstance().buildApplyList();
                // When the controller holds more pictures than the gallery returned, findDelItem
                // finds the one no longer selected. With 3 held and 2 returned, one deleted entry
                // goes to handlePicErrorState.
                if (list.size() > size) {
                    LoanPicEntity delEntity = LoanNewController.getInstance().findDelItem(list, mSelectPath);
                    if (delEntity != null) {
                        handlePicErrorState(delEntity);
                    }
                }
                break;
            default:
                break;
            }
            break;
        case Activity.RESULT_CANCELED:
            switch (requestCode) {
            case REQ_CODE_GALLERY:
            case REQ_CODE_LOAN_APPLY_PERSONAL_HOLD:
            case REQ_CODE_LOAN_APPLY_SITUATION:
            case REQ_CODE_LOAN_APPLY_STATEMENT:
            case REQ_CODE_LOAN_APPLY_PRO:
            case REQ_CODE_LOAN_APPLY_RELATION:
                break;
            default:
                finish();
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * 上传图片
     */
    private void upImg(int type) {
        // Posts the file at mLoanPicEntity.path with the user's uid, so mLoanPicEntity must be set
        // before the call. type is the request code and is passed on to getOneImage to pick the
        // target view.
        IPostRequest request = new PostRequest();
        // Reads the uid from the login info held by LoginController, so this expects a logged-in
        // user.
        int uid = LoginController.getInstance().getLoginInfo().uid;
        request.getParams().put("uid", String.valueOf(uid));
        request.addPart("file", new File(mLoanPicEntity.path));
        request.setBaseUrl(Common.URL_UPLOAD_PIC_NEW);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String json, Type type) {
                Logger.d("服务器返回数据：" + json, "TAG");
                return json;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();

                // getActModel() is parsed as a DegreePicEntity; code "0" means success and data
                // holds the stored picture's fields.
                DegreePicEntity degreePicEntity = new Gson().fromJson(getActModel(), DegreePicEntity.class);
                if (degreePicEntity != null) {
                    if (degreePicEntity.code.equals("0")) {
                        PicEntity picEntity = degreePicEntity.data;
                        if (!TextUtils.isEmpty(picEntity.type)) {
                            mLoanPicEntity.key = picEntity.type;
                        }
                        // Only non-empty server fields overwrite the entity, so a missing viewURL
                        // keeps any earlier display path; src is always set to 3 on success.
                        mLoanPicEntity.src = 3;
                        if (!TextUtils.isEmpty(picEntity.ossXDURL)) {
                            mLoanPicEntity.upLoadPath = picEntity.ossXDURL;
                        }
                        if (!TextUtils.isEmpty(picEntity.viewURL)) {
                            mLoanPicEntity.mNetPath = picEntity.viewURL;
                        }
                        // The updated entity goes to getOneImage with the same request code, which
                        // places it into the group that started the pick.
                        getOneImage(type, mLoanPicEntity);
                    } else {
                        showToast(getResources().getString(R.string.network_image_not_found));
                    }
                } else {
                    if (isFinishing()) {
                        return;
                    }
                    showToast("上传失败~！");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                // The toast is skipped when the activity is closing, but the loading dialog is
                // hidden either way.
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 获取到一张图片
     *
     * @param type
     * @param entity
     */
    private void getOneImage(int type, LoanPicEntity entity) {
        // Routes a finished upload to its view. The hand-held photo shows a local thumbnail and is
        // kept in mPersonEntity for onCheck; every other type fills a LoanVPicFileEntity with the
        // upload and display URLs and inserts it or replaces a slot in the matching group.
        if (entity != null && !TextUtils.isEmpty(entity.path)) {
            // type is compared with ReqNoCommon numbers; a type matching none of the branches
            // changes no view.
            if (type == ReqNoCommon.HOLD_PERSON_PHOTO_REQ_NO) {

                File file = new File(entity.path);
                // The thumbnail and mPersonEntity are set only when the local file still exists,
                // so a missing file leaves onCheck reporting that the hand-held photo is absent.
                if (file.exists()) {
                    Bitmap bit = LoanFileUtil.getThumbBitmap(entity.path);
                    photoViewPersonHold.updateBitmap(bit);
                    mPersonEntity = entity;
                }
            } else {
                LoanVPicFileEntity vEntity = null;
                // The first entry built from the result is reused; if there is none, a new entry
                // marked as not the add button is used.
                if (mVpicList != null && mVpicList.size() > 0) {
                    vEntity = mVpicList.get(0);
                } else {
                    vEntity = new LoanVPicFileEntity();
                    vEntity.isAddPic = false;
                }
                // 服务器需要上传的数据
                vEntity.upLoadUrl = entity.upLoadPath;
                // 图片展示
                vEntity.url = entity.mNetPath;

                // Each group gets the same rule: a stored slot of 0 or more replaces that slot,
                // and -1 inserts the picture in front.
                if (type == ReqNoCommon.PROTOCOL_PHOTO_REQ_NO) {
                    if (mPicSelectPos >= 0) {
                        picSelectViewProtocol.modifyPic(vEntity, mPicSelectPos);
                    } else {
                        picSelectViewProtocol.insertFirstBefore(vEntity);
                    }
                } else if (type == ReqNoCommon.SCENE_PHOTO_REQ_NO) {
                    if (mPicSelectPos >= 0) {
                        picSelectViewSituation.modifyPic(vEntity, mPicSelectPos);
                    } else {
                        picSelectViewSituation.insertFirstBefore(vEntity);
                    }
                } else if (type == ReqNoCommon.STATE_PHOTO_REQ_NO) {
                    if (mPicSelectPos >= 0) {
                        picSelectViewStatement.modifyPic(vEntity, mPicSelectPos);
                    } else {
                        picSelectViewStatement.insertFirstBefore(vEntity);
                    }
                } else if (type == ReqNoCommon.STATE_RELATION_REQ_NO) {
                    if (mPicSelectPos >= 0) {
                        picSelectViewRelation.modifyPic(vEntity, mPicSelectPos);
                    } else {
                        picSelectViewRelation.insertFirstBefore(vEntity);
                    }
                }
            }
        }
    }

    /**
     * 处理图片错误
     *
     * @param delEntity
     */
    private void handlePicErrorState(LoanPicEntity delEntity) {
        // The type is removed from the controller's success list first, whatever its value; only
        // type 3 also resets the hand-held slot to the add image.
        int type = delEntity.mType;
        LoanUploadPicController.getInstance().removeItemFromSuccList(type);
        switch (type) {
        case 3:
            Drawable draPerson = getResources().getDrawable(R.drawable.loan_apply_img_add);
            photoViewPersonHold.updateDrawable(draPerson);
            break;
        case 5:
            getResources().getDrawable(R.drawable.loan_apply_img_add);
            break;
        case 7:
            getResources().getDrawable(R.drawable.loan_apply_img_add);
            break;
        default:
            break;
        }
    }

    // 检查
    private LoanBCheckApplyEntity onCheck() {
        // Validates the form top to bottom and returns at the first failure, with msg set and
        // isSucc left false. Fields read before a failing check are already copied, and isSucc is
        // set only when every check passes.
        LoanBCheckApplyEntity entity = new LoanBCheckApplyEntity();
        // 初始化集合
        entity.scene_pic = new ArrayList<String>();
        entity.train_statement_pic = new ArrayList<>();
        entity.train_contract_pic = new ArrayList<>();
        entity.relation_pic = new ArrayList<>();
        String courseInfo = mItemCourse.getInputTxt();

        // cid, oid and the course name are copied before any check, so even a failed result
        // carries them.
        entity.cid = mCid;
        entity.oid = mOid;
        entity.course_name = courseInfo;
        if (TextUtils.isEmpty(courseInfo)) {
            String title = getResources().getString(R.string.loan_apply_course_hint);
            entity.msg = title;
            return entity;
        }
        String money = mItemMoney.getInputTxt();
        entity.borrow_money = money;
        if (TextUtils.isEmpty(money)) {
            String tips = getResources().getString(R.string.loan_apply_money_hint);
            entity.msg = tips;
            return entity;
        }
        // "0" or any text LoanStrUtil.isAllZero accepts, such as "000", gives the no-zero tip
        // before any parsing.
        if ("0".equals(money.trim()) || LoanStrUtil.isAllZero(money.trim())) {
            String tips = getResources().getString(R.string.loan_loanMoney_nozero);
            entity.msg = tips;
            return entity;
        } else {
            // Text that is not a whole int, for example a value past 2147483647, gives the
            // out-of-range tip.
            int moneyNum;
            try {
                moneyNum = Integer.valueOf(money);
            } catch (NumberFormatException e) {
                entity.msg = getResources().getString(R.string.loan_apply_tips_tution_not_range);
                return entity;
            }
            // 最大和最小判断
            double max = LoanNewController.getInstance().getCourseTutionMax();
            double min = LoanNewController.getInstance().getCourseTutionMin();
            // The range check runs only when both limits are above 0. With min 1000 and max 50000,
            // "800" fails and "1500" passes; if either limit is 0, any int passes.
            if (max > 0 && min > 0) {
                boolean isNotMax = moneyNum > max;
                boolean isNotMin = moneyNum < min;
                if (isNotMax || isNotMin) {
                    String tips = getResources().getString(R.string.loan_apply_tips_tution_not_range);
                    entity.msg = tips;
                    return entity;
                }
            }
        }

        entity.loan_product = loan_product;
        // The product is checked through the shown text, while the code sent is loan_product;
        // picking a product in the dialog sets both.
        if (TextUtils.isEmpty(mItemProduct.getInputTxt())) {
            String title = getResources().getString(R.string.loan_loanType);
            entity.msg = title;
            return entity;
        }
        // 对于k12
        entity.child_name = mItemName.getInputTxt();
        // Non-K12 courses skip the name and ID checks; for K12 both must be filled, name first.
        if (TextUtils.isEmpty(classType) || !classType.toLowerCase().equals(LoanApplyActivity.CLASS_K12_NAME)) {

        } else {
            // 姓名
            if (TextUtils.isEmpty(mItemName.getInputTxt())) {
                String name = getResources().getString(R.string.loan_name);
                entity.msg = name;
                return entity;
            }
            entity.child_idcard = mItemIdCard.getInputTxt();
            if (TextUtils.isEmpty(mItemIdCard.getInputTxt())) {
                String idcard = getResources().getString(R.string.loan_idcard);
                entity.msg = idcard;
                return entity;
            }
        }
        // 公共的
        entity.child_phone = mItemPhone.getInputTxt();

        // The opening time is required only when the controller says so; otherwise
        // class_start_date stays null.
        if (LoanNewController.getInstance().needOpenCourseTime()) {
            // 开课时间
            String openTime = mItemOpenTime.getInputTxt();
            entity.class_start_date = openTime;
            if (TextUtils.isEmpty(openTime)) {
                String tips = getResources().getString(R.string.loan_apply_tips_course_opentime);
                entity.msg = tips;
                return entity;
            }
        }
        // Relation pictures are required only for a K12 course whose needRelationPic was true at
        // pick time; the uploaded URLs are copied into relation_pic.
        if (!TextUtils.isEmpty(classType) && classType.toLowerCase().equals(LoanApplyActivity.CLASS_K12_NAME)) {
            // k12需要判断是否需要图片否则，则不需要

            if (needRelationPic) {
                List<String> lists = picSelectViewRelation.getNetUrlList();
                if (lists == null || lists.size() <= 0) {
                    String tips = getResources().getString(R.string.loan_apply_tips_pic_relation);
                    entity.msg = tips;
                    return entity;
                } else {
                    entity.relation_pic.addAll(lists);
                }
            }
        }

        // Each picture requirement comes from LoanNewController. An empty or null URL list fails
        // with that group's tip, otherwise the list is copied into the result.
        if (LoanNewController.getInstance().needScenePic()) {
            // 现场照片
            List<String> lists = picSelectViewSituation.getNetUrlList();
            if (lists == null || lists.size() <= 0) {
                String tips = getResources().getString(R.string.loan_apply_tips_pic_situation);
                entity.msg = tips;
                return entity;
            } else {
                entity.scene_pic.addAll(lists);
            }
        }
        // 个人手持卡
        entity.person_pic = new ArrayList<>();
        // The hand-held photo must have been stored by getOneImage and must have a non-empty
        // upload path; either failure gives the same tip.
        if (LoanNewController.getInstance().needPersonHold()) {
            if (mPersonEntity == null) {
                String tips = getResources().getString(R.string.loan_forth_kzcard_alert_personhold);
                entity.msg = tips;
                return entity;
            } else {
                if (TextUtils.isEmpty(mPersonEntity.upLoadPath)) {
                    String tips = getResources().getString(R.string.loan_forth_kzcard_alert_personhold);
                    entity.msg = tips;
                    return entity;
                } else {
                    entity.person_pic.add(mPersonEntity.upLoadPath);
                }
            }

        }

        if (LoanNewController.getInstance().needStatementPic()) {
            // 说明证明文件
            List<String> lists = picSelectViewStatement.getNetUrlList();
            if (lists == null || lists.size() <= 0) {
                String tips = getResources().getString(R.string.loan_apply_tips_pic_statement);
                entity.msg = tips;
                return entity;
            } else {
                entity.train_statement_pic.addAll(lists);
            }
        }
        if (LoanNewController.getInstance().needTrainProPic()) {
            // 协议文件
            List<String> lists = picSelectViewProtocol.getNetUrlList();
            if (lists == null || lists.size() <= 0) {
                String tips = getResources().getString(R.string.loan_apply_tips_pic_pro);
                entity.msg = tips;
                return entity;
            } else {
                entity.train_contract_pic.addAll(lists);
            }
        }

        // 必须同意的协议
        if (!mItemViewPro.getIsAgree()) {
            String tips = getResources().getString(R.string.loan_forth_tips_agree);
            // Both agreement rows sit at the bottom, so the view scrolls there before the tip is
            // shown.
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            entity.msg = tips;
            return entity;
        }

        if (!mItemViewResponsbility.getIsAgree()) {
            String tips = getResources().getString(R.string.loan_forth_tips_agree_respons);
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            entity.msg = tips;
            return entity;
        }
        // Reached only after every check has passed; onClick submits only when this is true.
        entity.isSucc = true;
        return entity;
    }

    // ////////////////////////////////////按钮点击////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // entity here is the local check result, while this.entity is the order loaded in part 2.
        if (v == btnOk) {
            final LoanBCheckApplyEntity entity = onCheck();
            if (entity.isSucc) {
                LoanVApplyEntity vEntity = new LoanVApplyEntity();
                // 初始化数据，防止空指针引用
                vEntity.scene_pic = new ArrayList<>();
                vEntity.train_statement_pic = new ArrayList<>();
                vEntity.train_contract_pic = new ArrayList<>();
                vEntity.person_pic = new ArrayList<>();
                vEntity.relation_pic = new ArrayList<>();

                vEntity.cid = entity.cid;
                // When an order is loaded and the checked money is empty, the order's amount and
                // product code are used instead; otherwise the checked values go in.
                if( this.entity!=null && TextUtils.isEmpty(entity.borrow_money)) {
                    vEntity.borrow_money = this.entity.getData().getApplyAmt();
                } else {
                    vEntity.borrow_money = entity.borrow_money;
                }
                vEntity.class_start_date = entity.class_start_date;
                vEntity.oid = entity.oid;
                vEntity.course_name = entity.course_name;
                vEntity.child_name = entity.child_name;
                vEntity.child_idcard = entity.child_idcard;
                vEntity.child_phone = entity.child_phone;
                if( this.entity!=null && TextUtils.isEmpty(entity.borrow_money)) {
                    vEntity.loan_product = this.entity.getData().getLoanProduct();
                } else {
                    vEntity.loan_product = entity.loan_product;
                }
                // The result's lists were all created in onCheck, so these addAll calls get
                // non-null lists even when a group was not required.
                vEntity.scene_pic.addAll(entity.scene_pic);
                vEntity.train_statement_pic.addAll(entity.train_statement_pic);
                vEntity.train_contract_pic.addAll(entity.train_contract_pic);
                vEntity.person_pic.addAll(entity.person_pic);
                vEntity.relation_pic.addAll(entity.relation_pic);
                // The built entity is not stored; requestApply copies it into the request entity
                // right away.
                requestApply(vEntity);
            } else {
                showToast(entity.msg);
            }
        }
    }

    /**
     * 进行申请
     *
     * @param entity
     */
    private void requestApply(LoanVApplyEntity entity) {
        // Builds a LoanReqApplyCheckSubEntity from the checked values plus part, isYx, channel,
        // order id and org code, and posts it as one JSON string under "param" to the URL the
        // entity gives. A null picture list is sent as an empty list.
        showLoading(getResources().getString(R.string.loan_common_req));
        final LoanReqApplyCheckSubEntity entitySub = new LoanReqApplyCheckSubEntity();
        entitySub.part = part;
        entitySub.isYx = isYuXin;
        entitySub.channelType = channelType;
        entitySub.orderId = orderId;
        entitySub.cooprCde = orgCode;
        entitySub.scene_pic = new ArrayList<>();
        entitySub.train_contract_pic = new ArrayList<>();
        entitySub.train_statement_pic = new ArrayList<>();
        entitySub.person_pic = new ArrayList<>();
        entitySub.relation_pic = new ArrayList<>();
        entitySub.oid = entity.oid;
        entitySub.cid = entity.cid;
        entitySub.child_name = entity.child_name;
        entitySub.child_idcard = entity.child_idcard;
        entitySub.child_phone = entity.child_phone;
        entitySub.borrow_money = entity.borrow_money;
        entitySub.class_start_date = entity.class_start_date;
        entitySub.loan_product = entity.loan_product;
        entitySub.class_type = classType;
        entitySub.course_name = entity.course_name;
        if (entity.scene_pic != null) {
            entitySub.scene_pic.addAll(entity.scene_pic);
        }
        if (entity.person_pic != null) {
            entitySub.person_pic.addAll(entity.person_pic);
        }
        if (entity.train_contract_pic != null) {
            entitySub.train_contract_pic.addAll(entity.train_contract_pic);
        }
        if (entity.train_statement_pic != null) {
            entitySub.train_statement_pic.addAll(entity.train_statement_pic);
        }
        if (entity.relation_pic != null) {
            entitySub.relation_pic.addAll(entity.relation_pic);
        }
        // getReqData() is wrapped in a JSONObject and sent as text, so the server gets every field
        // in a single form value.
        JSONObject jsonObject = new JSONObject(entitySub.getReqData());
        PostRequest request = new PostRequest();
        request.getParams().put("param", jsonObject.toString());
        request.setBaseUrl(entitySub.getReqUrl());
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String json, Type type) {

                Logger.d("服务器返回数据：" + json, "TAG");
                return json;
            }

            @Override
            public void onSuccess() {
                // The loading dialog is hidden before the finishing check, so it closes even when
                // the activity is already closing.
                hideLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                BankCardApplyRspEntity entity = new Gson().fromJson(getActModel(), BankCardApplyRspEntity.class);
                if (entity != null) {
                    // Only code "0" counts as success. A blank or other code shows the server msg,
                    // or a generic error when msg is empty.
                    if (!TextUtils.isEmpty(entity.code) && entity.code.equals("0")) {
                        showToast("提交成功！");
                        // Part 1 opens the order list after submitting, and part 2 just closes;
                        // both finish this screen.
                        if (part == 1) {
                            Intent intent = new Intent(LoanApplyActivity.this, OrderActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(entity.msg)) {
                            showToast(entity.msg);
                        } else {
                            showToast("请求错误！");
                        }
                    }
                } else {
                    showToast("请求错误！");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                Logger.d("请求失败了", "TAG");
                hideLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                showToast("请求失败，请稍后重试！");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled; a refusal of any requested permission opens the
        // settings dialog.
        switch (requestCode) {
        case REQ_CODE_CAMMERA:
            // 判断是否未同意
            boolean isSucc = isAllPerGranted(perCammera);
            if (!isSucc) {
                showDialogCfgPer();
            }
            break;

        default:
            break;
        }
    }

    /**
     * 权限设置
     */
    private void showDialogCfgPer() {
        // The confirm button asks again for any camera permission still missing, and cancel closes
        // the form with RESULT_CANCELED.
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(LoanApplyActivity.this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PERMISSION_CAMMERA);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object obj, int arg1) {
                List<String> listPer = checkPermission(perCammera);
                if (listPer.size() > 0) {
                    requestPer(listPer, REQ_CODE_CAMMERA);
                }
            }

            @Override
            public void btnCancle() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Cancels and clears the permission dialog so the next show starts from a fresh instance.
     */
    private void hideDialogCfgPer() {
        if (mDialogPer != null) {
            mDialogPer.cancel();
            mDialogPer = null;
        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject response) {
        // Callback for requests sent through HttpRequestManager, split by request number: picture
        // uploads, the apply answer and the pre-info answer. The loading dialog is hidden first
        // for all of them.
        hideLoadingDialog();
        // All five picture numbers share one path, which fills mLoanPicEntity, so it must be set
        // by the pick that started the request.
        if (requestNo == ReqNoCommon.SCENE_PHOTO_REQ_NO
                || requestNo == ReqNoCommon.STATE_PHOTO_REQ_NO
                || requestNo == ReqNoCommon.PROTOCOL_PHOTO_REQ_NO
                || requestNo == ReqNoCommon.STATE_RELATION_REQ_NO
                || requestNo == ReqNoCommon.HOLD_PERSON_PHOTO_REQ_NO) {
            RspPicEntity picEntity = new RspPicEntity(response, requestNo);
            if (picEntity.isSucc) {
                List<PicEntity> list = picEntity.mList;
                if (list != null && list.size() > 0) {
                    PicEntity entity = list.get(0);
                    // The first returned picture supplies the key, the display URL and the upload
                    // path; getOneImage then picks the view by requestNo.
                    mLoanPicEntity.key = entity.type;
                    mLoanPicEntity.src = 3;
                    mLoanPicEntity.mNetPath = entity.url;
                    mLoanPicEntity.upLoadPath = entity.path;
                    getOneImage(requestNo, mLoanPicEntity);
                } else {
                    showToast(getResources().getString(R.string.network_image_not_found));
                }
            } else {
                showToast(picEntity.msg);
            }
        } else if (requestNo == ReqNoCommon.APPLY_REQ_NO) {
            // On success the amount and product label are read from the form at this moment and
            // the result screen is opened with the server's lid as the order id; this screen then
            // closes.
            LoanRspApplySubEntity entity = new LoanRspApplySubEntity(response, requestNo);
            LoanPApplyEntity pEntity = entity.mEntity;
            if (entity.isSucc && pEntity != null) {

                LoanVApplyResultEntity vApplyResultEntity = new LoanVApplyResultEntity();
                vApplyResultEntity.isSucc = true;
                vApplyResultEntity.vEntity = pEntity;
                vApplyResultEntity.money = mItemMoney.getInputTxt();
                vApplyResultEntity.orderId = "" + pEntity.lid;
                vApplyResultEntity.loanProduct = mItemProduct.getInputTxt();
                IntentUtils.startLoanResultActivity(LoanApplyActivity.this, vApplyResultEntity, -1);
                finish();
            } else {
                // The server msg takes priority; otherwise LoanStrUtil maps the code to a tip.
                String msg = LoanStrUtil.getErrorTipsByCode(entity.code);
                showToast(!TextUtils.isEmpty(entity.msg) ? entity.msg : msg);
            }
        } else if (requestNo == ReqNoCommon.PRE_INFO_REQ_NO) {
            // A good pre-info answer with mEntityNew fills the form; any other answer opens
            // showCFDialogExist with the server message.
            LoanRspPreInfoEntity infoEntity = new LoanRspPreInfoEntity(response, requestNo);
            if (infoEntity.isSucc && infoEntity.mEntityNew != null) {
                onDataRev(infoEntity);
            } else {
                showCFDialogExist(infoEntity.msg);
            }
        }
    }

    @Override
    public void getException(int arg0, String arg1) {
        // Any request error hides the loading dialog and shows the message text as it was given.
        hideLoadingDialog();
        showToast(arg1);
    }

    private void refreshK12State(LoanVTypeEntity typeEntity) {

    }

}
