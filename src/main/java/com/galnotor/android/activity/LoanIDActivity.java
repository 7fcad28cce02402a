/*
 * Drives the identity-card step of a loan profile. It gets a face-verification token from the
 * server and runs the RPVerify flow, then loads the recognised ID details into editable form rows.
 * The user can replace card photos by camera or gallery and submit the reviewed data. At start, an
 * order id in the intent leads to a request for the stored user info; without one, the activity
 * fetches the config and starts face verification. Server replies arrive either in PostRequest
 * callbacks or in getResponse, keyed by request number, and both paths feed reqInfo and the
 * picture state shared in mCashPicEntity. Submission needs checkUserFace, which only a user_real
 * of 2 sets, and a be_idcard score of at least 0.7.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanBindCardPhotoView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.controller.LoanUploadPicController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialog;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.dialog.LoanDialogConfirmSingle;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.entity.DegreePicEntity;
import com.galnotor.android.entity.LoanAuthFaceResultEntity;
import com.galnotor.android.entity.LoanIDModle;
import com.galnotor.android.entity.LoanIDUserInfoModle;
import com.galnotor.android.entity.LoanPIDCardPicEntity;
import com.galnotor.android.entity.LoanPUserCfgEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVDateEntity;
import com.galnotor.android.entity.PicEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqBankCardManagerListEntity;
import com.galnotor.android.http.req.LoanReqIDCardPicEntity;
import com.galnotor.android.http.req.LoanReqUserInfoEntity;
import com.galnotor.android.http.req.OrderIdBean;
import com.galnotor.android.http.req.ReqIdCardSupply;
import com.galnotor.android.http.rsp.LoanRspBankCardManagerEntity;
import com.galnotor.android.http.rsp.LoanRspIDCardEntity;
import com.galnotor.android.http.rsp.LoanRspUserInfoEntity;
import com.galnotor.android.http.rsp.LoanRspUserSupplyEntity;
import com.galnotor.android.http.rsp.RspPicEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.listener.LoanIDatePickerListener;
import com.galnotor.android.util.CardUtil;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.KeyBoardUtils;
import com.galnotor.android.util.LoanDateUtil;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料-身份证-页面
 */
public class LoanIDActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {
    /**
     * Request code used to start the contact, bank-card list and add-card screens; a RESULT_OK
     * that comes back with it makes onActivityResult close this screen as well.
     */
    public final static int ID_REQUEST = 0x1403;

    /**
     * Message codes handled by mHandler. Each case casts msg.obj to the type it expects, so a
     * sender must attach the matching object (an auth entity, a String or a Bitmap).
     */
    private final int FLAG_AUTH = 0x0010;
    /*校验出错*/
    private final int FLAG_VERIFY_ERROR = 0x0011;
    /**
     * Runs the next photo-polling round for mCashPEntity.order; getResponse posts it with a 1500
     * ms delay while no photo URL has arrived.
     */
    private final int FLAG_REQ_PIC = 0x0012;
    private final int FLAG_REFILL = 0x0015;
    private final int FLAG_SET_LOADING = 0x0016;
    private final int FLAG_SHOW_TOAST = 0x0017;
    private final int FLAG_HIDE_LOADING = 0x0018;
    private final int FLAG_FILL_BITMAP = 0x0019;

    /**
     * Request codes for the front (0x0010) and back (0x0011) photo pickers; onActivityResult uses
     * them to pick apply type 109 or 110 and the upload key.
     */
    private final int REQ_CODE_IDCARD = 0x0010;
    private final int REQ_CODE_IDCARD_BACK = REQ_CODE_IDCARD + 1;
    /**
     * Config returned by requestUserCfg. Its verifyToken starts face verification, its order
     * drives photo polling and seeds isUd, and the whole object is saved across recreation under
     * KEY_RSP.
     */
    private LoanPUserCfgEntity mCashPEntity;
    /**
     * Counts photo-polling rounds in getResponse. Starting from 0, the 21st empty reply pushes it
     * past MAX_TRY_CNT (20), and polling stops.
     */
    private int tryCnt = 0;
    private final int MAX_TRY_CNT = 20;
    private final int DELAY = 1600;
    /**
     * Intent extra keys: the first carries the isYuXin flag, the second the orderId that selects
     * the order-based start in onCreate.
     */
    public static String YUXING_EXTAR = "YUXING_EXTAR";
    public static String YUXING_EXTAR2 = "YUXING_EXTAR2";
    /**
     * Also forced to true in initExtras when both orgCode and orderId are present; sent as isYx
     * with the supply request.
     */
    private boolean isYuXin = false;
    private String cid;
    /**
     * From the "key_request_code" extra, default -1. A value of 10010 labels the button as submit
     * and closes the screen right after a successful ID supply instead of moving on to bank cards.
     */
    private int mRequestCode;
    private Map<Integer, Integer> mReqList = new HashMap<Integer, Integer>();
    /**
     * Remote URLs and upload paths for both card sides. Polling, uploads and refill fill it;
     * buildAuthFaceResultEntity reads it; it starts out empty and is saved under KEY_PIC.
     */
    private LoanPIDCardPicEntity mCashPicEntity = new LoanPIDCardPicEntity();
    /**
     * User info, taken first from the "key_public" extra and then replaced by each successful
     * user-info reply. onClick reads its be_idcard, and requestIdSupply reads be_idcard and
     * photo_living.
     */
    private LoanPUserInfoEntity mParamEntity;
    /**
     * Source ids for showDateDialog: 10 for the start date, 11 for the end date, 12 for birth.
     */
    private final int SRC_ID_START = 10;
    private final int SRC_ID_END = SRC_ID_START + 1;
    private final int SRC_BIRTH = SRC_ID_START + 2;
    /**
     * Bundle keys written by onSaveInstanceState and read back by init.
     */
    private final String KEY_DATA = "key_data";
    private final String KEY_RSP = "key_rsp";
    private final String KEY_PIC = "key_pic";
    private final int TYPE_NORMAL = 1;
    private final int TYPE_SRC_CREATE = 2;

    /**
     * From the "yuxing_org_code" extra. When it is non-empty, the supply request uses part 1 and a
     * successful submit goes on to the contact screen.
     */
    private String orgCode;
    private String orderId;
    /**
     * Sent with the config, user-info and supply requests; it must be non-empty for a submit to
     * continue to the contact screen.
     */
    private String channelType;

    /**
     * While false, tapping re-identify first asks for confirmation in a dialog.
     */
    private boolean mEditable;
    private BlankEmptyView mEmptyView;
    private ScrollView mScrollView;
    private RelativeLayout mRelaPic;
    private LoanItemView mItemName;
    private LoanItemView mItemIDNo;
    private LoanItemView mItemNation;
    private LoanItemView mItemOrganization;
    private LoanItemView mItemStart;
    private LoanItemView mItemEnd;
    private LoanItemView mItemAddr;

    private Button btnOk;
    private LoanBindCardPhotoView imgID;
    private LoanBindCardPhotoView imgIDBack;

    private LoanPicEntity mPicEntity;

    /**
     * From the "resource" extra; passed on to the bank-card screens.
     */
    private String mResource;
    private LoanDialogConfirmSingle mDialogCfg;
    private LoanDialog mDialogPic;
    private LoanDialogConfirm mDialogCfgReIdentify;
    private boolean mIsUd;
    private TextView mTvReIdentity;
    private TextView tvAuthResult2;
    private TextView mTvAuthResult;
    private LoanMDateSelectorDialog mDialogDate;

    /**
     * Biz id sent with user-info requests. A passed face check replaces it with the config's
     * bizId, and a submit copies it into isUd when it is non-empty.
     */
    private String bizId = "LoanVerify";
    /**
     * Set to true only in reqInfo when user_real is 2; the submit button refuses to go on while it
     * is false.
     */
    private boolean checkUserFace = false;


    /**
     * Created while the activity is constructed, so it posts to that thread's looper; the delayed
     * FLAG_REQ_PIC messages from polling run here and re-enter requestIdPic.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 处理验证信息
                case FLAG_AUTH: {
                    // A non-null result marks the status text as passed, fills the form in
                    // editable colours and swaps the loading view for the form.
                    LoanAuthFaceResultEntity data = (LoanAuthFaceResultEntity) msg.obj;
                    if (data != null) {
                        mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_passed));
                        initParmas(data);
                        mScrollView.setVisibility(View.VISIBLE);
                        mEmptyView.loadSucc();
                    }
                    break;
                }
                // 识别错误消息
                case FLAG_VERIFY_ERROR: {
                    // Shows the message if there is one, then reveals the form. It passes a null
                    // entity, so only photo slots that have no URL yet are reset.
                    String ret_msg = (String) msg.obj;
                    if (!TextUtils.isEmpty(ret_msg)) {
                        showToast(ret_msg);
                    }
                    mScrollView.setVisibility(View.VISIBLE);
                    mEmptyView.loadSucc();
                    initParmas(null, true);
                    break;
                }
                case FLAG_REQ_PIC:
                    // Keeps a cancellable loading dialog up during each round. Without a config
                    // order there is nothing to poll, so the round ends with a toast.
                    String tips = getResources().getString(R.string.cash_id_pic_request);
                    if (!TextUtils.isEmpty(tips)) {
                        showLoading(tips, true);
                    }
                    if (mCashPEntity != null && !TextUtils.isEmpty(mCashPEntity.order)) {
                        requestIdPic(mCashPEntity.order);
                    } else {
                        showToast("获取图片配置order失败~");
                    }
                    break;

                case FLAG_SET_LOADING:
                    // The text, possibly empty, is passed straight to showLoading.
                    String loadingTips = (String) msg.obj;
                    if (!TextUtils.isEmpty(loadingTips)) {
                        showLoading(loadingTips);
                    } else {
                        showLoading(loadingTips);
                    }
                    break;

                case FLAG_SHOW_TOAST:
                    String toastTips = (String) msg.obj;
                    if (!TextUtils.isEmpty(toastTips)) {
                        showToast(toastTips);
                    }
                    break;

                case FLAG_HIDE_LOADING:
                    hideLoadingDialog();
                    break;
                // An arg1 of 1 selects editable text colours; a null entity leaves the form
                // untouched.
                case FLAG_REFILL:
                    LoanAuthFaceResultEntity entity = (LoanAuthFaceResultEntity) msg.obj;
                    boolean isEdit = msg.arg1 == 1;
                    int type = msg.arg2;
                    if (entity != null) {
                        initParmas(entity, isEdit);
                    }
                    break;

                case FLAG_FILL_BITMAP:
                    showLoading();
                    Bitmap picFile = (Bitmap) msg.obj;
                    // arg1 is both the index into LoanUploadPicController's success list and the
                    // slot selector: 1 updates the front view and 2 the back. The item's key
                    // decides which pair of mCashPicEntity fields is overwritten.
                    int index = msg.arg1;
                    LoanPicEntity entity3 = LoanUploadPicController.getInstance().getItemBySuccList(index);
                    if (entity3.key.equals("idcard_information_pic")) {
                        mCashPicEntity.idcard_information_pic_url = entity3.mNetPath;
                        mCashPicEntity.idcard_information_pic = entity3.upLoadPath;
                    } else {
                        mCashPicEntity.idcard_national_pic_url = entity3.mNetPath;
                        mCashPicEntity.idcard_national_pic = entity3.upLoadPath;
                    }
                    if (index == 1) {
                        hideLoadingDialog();
                        imgID.updateBitmap(picFile, entity3.mNetPath, true);
                    } else if (index == 2) {
                        hideLoadingDialog();
                        imgIDBack.updateBitmap(picFile, entity3.mNetPath, true);
                    }
                    break;
            }
        }
    };

    /**
     * Contacts read and write permissions, requested at creation through checkPermission.
     */
    private String[] perContact = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity_id_layout);
        // Order matters here: extras must be read before initLayout, because the button label
        // depends on mRequestCode, and before the branch below, which tests orderId.
        checkPermission(perContact);
        initExtras();
        initLayout();
        //通过订单号
        if (!TextUtils.isEmpty(orderId)) {
            mScrollView.setVisibility(View.GONE);
            mEmptyView.showLoadingState();
            // With an order id, the stored user info (part 2) is requested through
            // HttpRequestManager. The reply lands in getResponse under USER_INFO_REQ_NO and goes
            // to reqInfo.
            LoanReqUserInfoEntity entity = new LoanReqUserInfoEntity();
            entity.part = 2;
            entity.orderId = orderId;
            entity.bizId = bizId;
            HttpRequestManager.getInstance().request(ReqNoCommon.USER_INFO_REQ_NO, LoanIDActivity.this, entity, LoanIDActivity.this);
        } else {
            // Without an order, both views stay hidden until the config reply either starts face
            // verification or shows the retryable error state.
            mScrollView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            requestUserCfg();
        }

        // Saved values are applied right after the request above is sent; a later user-info reply
        // still refills the rows through reqInfo.
        if (savedInstanceState != null) {
            init(savedInstanceState);
        }
    }

    /**
     * Chooses what to show from user_real. A value of 2 sets checkUserFace and refills the form; 3
     * refills it and enables btnOk without setting the flag; anything else, or a null entity,
     * shows the form with the empty view over it. Example: with user_real 3 the button is enabled,
     * but onClick still stops at the face check.
     */
    private void reqInfo(LoanPUserInfoEntity entity) {
        Logger.d("reqInfo   判断认证结果 ", "TAG");
        boolean isOutSide = true;
        if (entity != null) {
            int authCode = entity.user_real;
            Logger.d("reqInfo   判断认证结果为  user_real : " + authCode, "TAG");
            if (authCode == 2) {
                checkUserFace = true;
            }
            if (authCode == 2 || authCode == 3) {
                //	这里做自动补全的逻辑
                mScrollView.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();
                isOutSide = false;
                initReFill(entity);
                btnOk.setEnabled(true);
            }
        }

        if (isOutSide) {
            mScrollView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.loadSucc();
        }
    }

    /**
     * 重新识别请求配置
     */
    private void requestUserCfg() {
        // Posts uid, channelType and part 1 as JSON to the config endpoint. parseToModel hands
        // back the raw body, which onSuccess parses with Gson from getActModel.
        Logger.d(" 重新识别  开始请求网络了 ...", "TAG");
        PostRequest request = new PostRequest();
        int uid = LoginController.getInstance().getLoginInfo().uid;

        request.getParams().put("uid", String.valueOf(uid));
        request.getParams().put("channelType", channelType);
        request.getParams().put("part", 1);
        request.setBaseUrl(Common.URL_APPUSER_CFG_UCONFIG);
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String response, Type type) {
                Logger.d("服务器返回数据：" + response, "TAG");
                return response;
            }

            @Override
            public void onSuccess() {
                // Skips all UI work once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                Gson gson = new Gson();
                LoanIDModle object = gson.fromJson(getActModel(), LoanIDModle.class);

                if (object != null) {
                    // Code "0" stores the config and launches face verification; any other code
                    // shows msg and switches the empty view to its error state, whose refresh
                    // retries this request.
                    if (object.code.equals("0")) {
                        Logger.d("成功  重新识别   reqNo = %s   object = %s ", object.data.verified, object.data.requestId, "TAG");
                        mCashPEntity = object.data;
                        openFaceAuth(mCashPEntity);
                    } else {
                        hideLoadingDialog();
                        showToast(object.msg);
                        initErrorStatus(object.msg);
                    }

                } else {
                    // A body that Gson turns into null gets only a toast; the views keep their
                    // current state.
                    if (!isFinishing()) {
                        showToast("请求获取数据失败~！");
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                // The error state is only shown while the form is hidden, so a failed re-identify
                // over a filled form keeps it visible and shows just the toast.
                if (!isFinishing() && mScrollView.getVisibility() != View.VISIBLE) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    initErrorStatus("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and clears the photo-picker and re-identify dialogs that the activity holds.
        hidePicSelectDialog();
        hideDialogReIDentify();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Built with isAll false, so typed values are saved without validation. A "1970-01-01"
        // date still returns early, before the address and photo paths are copied. The config and
        // picture state go under their own keys only when non-null.
        LoanAuthFaceResultEntity entity = buildAuthFaceResultEntity(false);
        outState.putSerializable(KEY_DATA, entity);
        if (mCashPEntity != null) {
            outState.putSerializable(KEY_RSP, mCashPEntity);
        }
        if (mCashPicEntity != null) {
            outState.putSerializable(KEY_PIC, mCashPicEntity);
        }

    }

    /**
     * Applies the saved form data in editable colours, then restores the config and picture state;
     * a key missing from the bundle leaves the current value.
     */
    private void init(Bundle bundle) {
        if (bundle.containsKey(KEY_DATA)) {
            LoanAuthFaceResultEntity data = (LoanAuthFaceResultEntity) bundle.getSerializable(KEY_DATA);
            initParmas(data, true);
        }
        if (bundle.containsKey(KEY_RSP)) {
            mCashPEntity = (LoanPUserCfgEntity) bundle.getSerializable(KEY_RSP);
        }
        if (bundle.containsKey(KEY_PIC)) {
            mCashPicEntity = (LoanPIDCardPicEntity) bundle.getSerializable(KEY_PIC);
        }
    }

    /**
     * Reads the launch extras; without an intent every field keeps its default.
     */
    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            isYuXin = intent.getBooleanExtra(YUXING_EXTAR, false);

            orgCode = intent.getStringExtra("yuxing_org_code");
            orderId = intent.getStringExtra(YUXING_EXTAR2);
            //channelType
            channelType = intent.getStringExtra("channelType");

            // With both orgCode and orderId present, isYuXin is on whatever the boolean extra
            // said.
            if (!TextUtils.isEmpty(orgCode) && !TextUtils.isEmpty(orderId)) {
                isYuXin = true;
            }

            mParamEntity = (LoanPUserInfoEntity) intent.getSerializableExtra("key_public");
        }
    }

    /**
     * Starts RPVerify with the config's verifyToken. Only AUDIT_PASS goes on: it stores the
     * config's bizId and fetches the recognised user info with part 1. The other results only
     * toast. The form is shown afterwards whatever the result.
     */
    public void openFaceAuth(LoanPUserCfgEntity mEntity) {
        Logger.d("获取人脸识别 AliToken", "TAG");
        RPVerify.start(this, mEntity.verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code, String msg) {
                if (auditResult == RPResult.AUDIT_PASS) {
                    showToast("认证通过");
                    LoanReqUserInfoEntity entity = new LoanReqUserInfoEntity();
                    entity.part = 1;
                    entity.bizId = mEntity.bizId;
                    bizId = mEntity.bizId;
                    getUserInfo(entity);
                } else if (auditResult == RPResult.AUDIT_FAIL) {
                    showToast("认证不通过");
                } else if (auditResult == RPResult.AUDIT_NOT) {
                    showToast("取消认证");
                }
                mEmptyView.loadSucc();
                mScrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts uid, part, bizId, channelType and orderId as JSON to the real-info endpoint. A code
     * "0" reply replaces mParamEntity and goes to reqInfo; any other code shows msg through
     * showCFDialogExist and calls reqInfo(null).
     */
    private void getUserInfo(LoanReqUserInfoEntity mParams) {
        PostRequest request = new PostRequest();
        int uid = LoginController.getInstance().getLoginInfo().uid;
        request.getParams().put("uid", String.valueOf(uid));
        request.getParams().put("part", mParams.part);
        request.getParams().put("bizId", mParams.bizId);
        request.getParams().put("channelType", channelType);
        // The server always gets an orderId key, sent as an empty string when there is no order.
        if (TextUtils.isEmpty(mParams.orderId)) {
            request.getParams().put("orderId", "");
        } else {
            request.getParams().put("orderId", mParams.orderId);
        }
        request.setBaseUrl(Common.URL_USER_REAL_INFO);
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String response, Type type) {
                Logger.d("服务器返回数据：" + response, "TAG");
                return response;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                Gson gson = new Gson();
                LoanIDUserInfoModle object = gson.fromJson(getActModel(), LoanIDUserInfoModle.class);
                if (object != null) {
                    if (object.code.equals("0")) {
                        mParamEntity = object.data;
                        reqInfo(mParamEntity);
                    } else {
                        Logger.d(" 用户信息请求失败回来了（无数据）  tips = %s", object.msg, "TAG");
                        showCFDialogExist(object.msg);
                        reqInfo(null);
                    }

                } else {
                    if (!isFinishing()) {
                        showToast("请求获取数据失败~！");
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }

        });
    }

    /**
     * Binds every view and sets titles and hints; it must run before any request callback touches
     * these fields. The name, ID, nation, issuer and address rows accept typing, while the date
     * rows are read-only and open the date dialog.
     */
    private void initLayout() {
        DaShengHeaderView toolBar = (DaShengHeaderView) findViewById(R.id.header);
        toolBar.updateType(1);
        toolBar.setTitle(getResources().getString(R.string.cash_id_title));
        toolBar.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        tvAuthResult2 = (TextView) findViewById(R.id.tv_auth_result2);
        //重新识别
        mTvReIdentity = (TextView) findViewById(R.id.tv_re_identify);
        mTvReIdentity.setOnClickListener(this);
        mItemName = (LoanItemView) findViewById(R.id.item_name);
        String name = getResources().getString(R.string.loan_id_name);
        mItemName.setTitle(name);
        mItemName.setLeftTxtWidthType(3);
        String hint = getResources().getString(R.string.loan_apply_tips_name);
        mItemName.setHint(hint);
        KeyBoardUtils.hideSoftKeyBroad(this, mItemName.getEditTxt());
        mItemName.setEditAble(true);

        mItemIDNo = (LoanItemView) findViewById(R.id.item_idnumber);
        String idNo = getResources().getString(R.string.loan_id_card);
        mItemIDNo.setTitle(idNo);
        mItemIDNo.setLeftTxtWidthType(3);
        String hintID = getResources().getString(R.string.loan_apply_tips_id);
        mItemIDNo.setHint(hintID);
        mItemIDNo.setType(3);
        mItemIDNo.setITxtChangeListener(new ITextListener() {
            @Override
            public void onTxtState(boolean onFocus) {
                if (!onFocus) {
                    String txt = mItemIDNo.getInputTxt();
                }
            }
        });
        mItemIDNo.setEditAble(true);

        mItemNation = (LoanItemView) findViewById(R.id.item_nation);
        mItemNation.setEditAble(true);
        String nation = getResources().getString(R.string.loan_id_nation);
        mItemNation.setTitle(nation);
        mItemNation.setLeftTxtWidthType(3);
        String nationHint = getResources().getString(R.string.loan_apply_tips_nation);
        mItemNation.setHint(nationHint);

        mItemOrganization = (LoanItemView) findViewById(R.id.item_organization);
        mItemOrganization.setEditAble(true);
        String organ = getResources().getString(R.string.loan_id_organization);
        mItemOrganization.setTitle(organ);
        mItemOrganization.setLeftTxtWidthType(3);
        String organHint = getResources().getString(R.string.loan_apply_tips_organization);
        mItemOrganization.setHint(organHint);

        mItemStart = (LoanItemView) findViewById(R.id.item_start);
        String startTitle = getResources().getString(R.string.loan_id_start);
        mItemStart.setTitle(startTitle);
        mItemStart.setLeftTxtWidthType(3);
        mItemStart.setEditAble(false);
        String startHint = getResources().getString(R.string.loan_second_kzcard_id_date_start_hint);
        mItemStart.setHint(startHint);
        // The row's current text is passed along so that the picker can open on that date.
        mItemStart.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mItemStart.getInputTxt();
                showDateDialog(SRC_ID_START, txt);
            }
        });
        mItemEnd = (LoanItemView) findViewById(R.id.item_end);
        mItemEnd.setLeftTxtWidthType(3);
        mItemEnd.setEditAble(false);
        mItemEnd.setTitle("");
        String endHint = getResources().getString(R.string.loan_second_kzcard_id_date_start_hint);
        mItemEnd.setHint(endHint);
        mItemEnd.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mItemEnd.getInputTxt();
                showDateDialog(SRC_ID_END, txt);
            }
        });

        mItemAddr = (LoanItemView) findViewById(R.id.item_addr);
        mItemAddr.setEditAble(true);
        String addr = getResources().getString(R.string.loan_id_addr);
        mItemAddr.setTitle(addr);
        mItemAddr.setLeftTxtWidthType(3);
        String addrHint = getResources().getString(R.string.loan_id_hint_tips_addr);
        mItemAddr.setHint(addrHint);

        mRelaPic = (RelativeLayout) findViewById(R.id.rela_pic);
        imgID = (LoanBindCardPhotoView) findViewById(R.id.img_id_front);
        imgIDBack = (LoanBindCardPhotoView) findViewById(R.id.img_id_back);
        imgID.updateType(5);
        // Photo-slot callbacks: type 2 clears the image, and types 1 and 3 open the picker dialog
        // with this side's request code.
        imgID.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int type) {
                if (type == 2) {
                    imgID.updateBitmap(null, true);
                } else if (type == 1 || type == 3) {
                    showPicSelectDialog(REQ_CODE_IDCARD);
                }
            }
        });
        imgIDBack.updateType(5);
        // Same handling for the back side, with REQ_CODE_IDCARD_BACK.
        imgIDBack.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int type) {
                if (type == 2) {
                    imgIDBack.updateBitmap(null, true);
                } else if (type == 1 || type == 3) {
                    showPicSelectDialog(REQ_CODE_IDCARD_BACK);
                }
            }
        });

        mTvAuthResult = (TextView) findViewById(R.id.tv_auth_result);
        btnOk = (Button) findViewById(R.id.btn_okay);
        // 10010 marks the final step, so the button reads submit; otherwise it reads next.
        if (mRequestCode == 10010) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
    }

    /**
     * Shows the error state with the given tips. Its refresh button re-shows loading and re-runs
     * requestUserCfg, so a retry goes through the whole face flow again.
     */
    private void initErrorStatus(String tips) {
        mEmptyView.showErrorState();
        mEmptyView.setErrorTips(tips);
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestUserCfg();
            }
        });
    }

    /**
     * Sends the order through HttpRequestManager; the reply arrives in getResponse under
     * ID_PIC_REQ_NO.
     */
    private void requestIdPic(String order) {
        LoanReqIDCardPicEntity entity = new LoanReqIDCardPicEntity();
        entity.order = order;
        HttpRequestManager.getInstance().request(ReqNoCommon.ID_PIC_REQ_NO, LoanIDActivity.this, entity, LoanIDActivity.this);
    }

    /**
     * Stores the remote and upload paths under the side named by entity.key and shows the
     * thumbnail there; any key other than "idcard_information_pic" is treated as the back.
     */
    private void fillBitmap(Bitmap picFile, LoanPicEntity entity) {
        hideLoadingDialog();
        if (entity.key.equals("idcard_information_pic")) {
            mCashPicEntity.idcard_information_pic_url = entity.mNetPath;
            mCashPicEntity.idcard_information_pic = entity.upLoadPath;
            imgID.updateBitmap(picFile, entity.mNetPath, true);
        } else {
            mCashPicEntity.idcard_national_pic_url = entity.mNetPath;
            mCashPicEntity.idcard_national_pic = entity.upLoadPath;
            imgIDBack.updateBitmap(picFile, entity.mNetPath, true);
        }

    }

    /**
     * Shorthand that always uses editable colours.
     */
    private void initParmas(LoanAuthFaceResultEntity data) {
        initParmas(data, true);
    }

    /**
     * Refills the form from stored user info; it does nothing once the activity is finishing.
     */
    private void initReFill(LoanPUserInfoEntity entity) {
        if (entity == null || isFinishing()) {
            return;
        }
        String name = entity.full_name;
        String idNo = entity.identity_number;
        String nation = entity.nationality;
        String address = entity.issuing_authority;
        String addr = entity.address;

        String start = entity.start_date;
        String end = entity.end_date;
        String picFront = entity.idcard_information_pic_url;
        String picBack = entity.idcard_national_pic_url;
        String beidcard = entity.be_idcard;

        // be_idcard is a fraction parsed as a double and truncated to a whole percentage: "0.857"
        // gives 85.7, then 85, shown as 85%.
        int data = (int) (Double.valueOf(beidcard) * 100);
        tvAuthResult2.setText("相似度：" + data + "%");
        tvAuthResult2.setVisibility(View.VISIBLE);

        mItemNation.setEditTxt(nation);

        mItemName.setEditTxt(name);
        mItemIDNo.setEditTxt(idNo);
        mItemNation.setEditTxt(nation);
        mItemOrganization.setEditTxt(address);
        mItemAddr.setEditTxt(addr);

        mItemStart.setEditTxt(start);
        mItemEnd.setEditTxt(end);

        // Both slots load from the stored URLs, and the photo area is made visible.
        mRelaPic.setVisibility(View.VISIBLE);
        imgID.updatePicInfo(this, picFront, true);
        imgIDBack.updatePicInfo(this, picBack, true);
        // Maps user_real to the status text: 2 is passed, 3 is not passed, anything else is
        // waiting.
        if (entity.user_real == 2) {
            //认证成功
            mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_passed));
        } else if (entity.user_real == 3) {
            mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_un_passed));
        } else {
            mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_waiting));
        }

        // Copies both URLs and upload paths, so a submit without new photos still sends the stored
        // paths through buildAuthFaceResultEntity.
        mCashPicEntity.idcard_information_pic_url = entity.idcard_information_pic_url;
        mCashPicEntity.idcard_national_pic_url = entity.idcard_national_pic_url;
        mCashPicEntity.idcard_information_pic = entity.idcard_information_pic;
        mCashPicEntity.idcard_national_pic = entity.idcard_national_pic;
    }

    /**
     * @param isEdit 是否允许编辑
     */
    private void initParmas(LoanAuthFaceResultEntity data, boolean isEdit) {
        // Editable rows use the darker colour and read-only-looking rows the lighter one; the
        // address and date rows always get the darker colour.
        int editColor = getResources().getColor(R.color.color_333333);
        int dumyColor = getResources().getColor(R.color.color_999999);
        int addr_editColor = editColor;
        if (data != null) {
            String name = data.id_name;
            String nation = data.state_id;
            String address = data.branch_issued;

            // Only non-empty values overwrite nation, name and issuer, so blanks from recognition
            // keep what the user typed.
            if (!TextUtils.isEmpty(nation)) {
                mItemNation.setEditTxt(nation);
                if (isEdit) {
                    mItemNation.setEditTextColor(editColor);
                } else {
                    mItemNation.setEditTextColor(dumyColor);
                }
            }

            if (!TextUtils.isEmpty(name)) {
                mItemName.setEditTxt(name);
                if (isEdit) {
                    mItemName.setEditTextColor(editColor);
                } else {
                    mItemName.setEditTextColor(dumyColor);
                }
            }

            if (!TextUtils.isEmpty(address)) {
                mItemOrganization.setEditTxt(address);
                if (isEdit) {
                    mItemOrganization.setEditTextColor(editColor);
                } else {
                    mItemOrganization.setEditTextColor(dumyColor);
                }
            }
        }

        if (data != null) {
            String idNo = data.id_no;
            if (!TextUtils.isEmpty(idNo)) {
                mItemIDNo.setEditTxt(idNo);
                if (isEdit) {
                    mItemIDNo.setEditTextColor(editColor);
                } else {
                    mItemIDNo.setEditTextColor(dumyColor);
                }
            }
        }

        // Unlike the other rows, the start and end dates are always written when data is present,
        // even if empty.
        if (data != null) {
            String start = data.getIDCardStartTime();
            String end = data.getIDCardEndTime();
            mItemStart.setEditTxt(start);
            mItemEnd.setEditTxt(end);
        }

        if (data != null) {
            String addr = data.addr_card;
            if (!TextUtils.isEmpty(addr)) {
                mItemAddr.setEditTxt(addr);
                mItemAddr.setEditTextColor(addr_editColor);
            }
        }

        // If either photo path is missing, current images stay and only empty slots are reset; if
        // both are present, both are reloaded. The photo area is made visible in every case.
        if (data != null) {
            if (TextUtils.isEmpty(data.idcard_pic) || TextUtils.isEmpty(data.idcard_pic_back)) {
                mRelaPic.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(imgID.getUrl())) {
                    imgID.updatePicInfo(this, null, true);
                }
                if (TextUtils.isEmpty(imgIDBack.getUrl())) {
                    imgIDBack.updatePicInfo(this, null, true);
                }
            } else {
                mRelaPic.setVisibility(View.VISIBLE);
                imgID.updatePicInfo(this, data.idcard_pic, true);
                imgIDBack.updatePicInfo(this, data.idcard_pic_back, true);
            }
        } else {
            mRelaPic.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(imgID.getUrl())) {
                imgID.updatePicInfo(this, null, true);
            }
            if (TextUtils.isEmpty(imgIDBack.getUrl())) {
                imgIDBack.updatePicInfo(this, null, true);
            }
        }

        // Date rows always get the editable colour, whatever isEdit says.
        mItemStart.setEditTextColor(editColor);
        mItemEnd.setEditTextColor(editColor);

    }

    /**
     * Submit needs a passed face check and a be_idcard of at least 0.7: "0.69" stops here with a
     * toast, "0.7" goes on to validation.
     */
    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (!checkUserFace) {
                showToast("脸识别不通过或者没有进行人脸识别~!");
                return;
            }
            Double val_beidcard = Double.valueOf(mParamEntity.be_idcard);
            if (val_beidcard < 0.7) {
                showToast("人脸识别匹配度小于70%，请重新识别~!");
                return;
            }

            btnCompleteClick();
        } else if (v == mTvReIdentity) {
            // Re-identify either asks first or goes straight to reIdentify, depending on
            // mEditable.
            onReIDentifyBtnClick();
        }
    }

    private void onReIDentifyBtnClick() {
        if (!mEditable) {
            showDialogReIDentify();
        } else {
            reIdentify();
        }
    }

    /**
     * 显示重新识别对话框
     */
    private void showDialogReIDentify() {
        // Dismisses any earlier dialog, so only one is held in mDialogCfgReIdentify.
        hideDialogReIDentify();
        mDialogCfgReIdentify = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogCfgReIdentify.show();
        mDialogCfgReIdentify.updateType(LoanDialogConfirm.TYPE_REIDENTIFY);
        mDialogCfgReIdentify.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int type) {
                reIdentify();
            }

            @Override
            public void btnCancle() {
                hideDialogReIDentify();
            }
        });
    }

    /**
     * 隐藏重新识别对话框
     */
    private void hideDialogReIDentify() {
        if (mDialogCfgReIdentify != null) {
            mDialogCfgReIdentify.dismiss();
            mDialogCfgReIdentify = null;
        }
    }

    /**
     * 重新识别
     */
    private void reIdentify() {
        // Re-runs the config request; on success a new face verification starts and its result
        // refills the form.
        showLoading(getResources().getString(R.string.loan_common_req), false);
        requestUserCfg();
    }

    /**
     * Builds the fully validated entity. On success it tags the entity with bizId and submits;
     * otherwise it shows the message of the first failing check.
     */
    private void btnCompleteClick() {
        if (mParamEntity != null) {
            int authResult = mParamEntity.user_real;
        }

        if (mCashPicEntity != null) {
            LoanAuthFaceResultEntity entity = buildAuthFaceResultEntity(true);
            if (entity.isSucc) {
                // isUd starts as the config order in buildAuthFaceResultEntity and is replaced
                // here. Because bizId starts as "LoanVerify", the order value stays only if a
                // config delivered an empty bizId.
                if (!TextUtils.isEmpty(bizId)) {
                    entity.isUd = bizId;
                }
                requestIdSupply(entity);
            } else {
                showToast(entity.ret_msg);
            }
        } else {
            // Reached only if mCashPicEntity was nulled, for instance by restoring a bundle value.
            showToast(getResources().getString(R.string.cash_id_pic_collect_failure));
        }
    }

    /**
     * Wraps the form entity in ReqIdCardSupply: part 1 when orgCode is set, otherwise 2, plus the
     * orderId, the face score and the live photo from mParamEntity. The whole request JSON is
     * posted as one "param" form field to the request's own URL.
     */
    private void requestIdSupply(LoanAuthFaceResultEntity mEntity) {
        showLoading(getResources().getString(R.string.loan_common_req), false);
        ReqIdCardSupply entity = new ReqIdCardSupply();
        entity.mEntity = new LoanAuthFaceResultEntity();
        if (!TextUtils.isEmpty(orgCode)) {
            entity.part = 1;
        } else {
            entity.part = 2;
        }
        entity.isYx = isYuXin;
        entity.cid = cid;
        entity.opLocation = ReqIdCardSupply.getOperator(LoanIDActivity.this);
        entity.channelType = channelType;
        entity.mEntity = mEntity;
        //身份证有效期限
        entity.mEntity.str_period = mEntity.str_period;

        entity.mEntity.orderId = orderId;
        entity.mEntity.faceRecoSocre = mParamEntity.be_idcard;
        entity.mEntity.htzp = mParamEntity.photo_living;


        JSONObject jsonObject = new JSONObject(entity.getReqData());
        PostRequest request = new PostRequest();
        request.getParams().put("param", jsonObject.toString());
        request.setBaseUrl(entity.getReqUrl());
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String response, Type type) {
                Logger.d("服务器返回数据：" + response, "TAG");
                return response;
            }

            @Override
            public void onSuccess() {
                hideLoadingDialog();
                Gson gson = new Gson();
                OrderIdBean mEntity = gson.fromJson(getResult(), OrderIdBean.class);
                // Code "0" with orgCode set opens the contact screen and closes this one, but only
                // when channelType is non-empty. Without orgCode it reports success and closes.
                if (mEntity != null && mEntity.getCode().equals("0")) {
                    if (!TextUtils.isEmpty(orgCode)) {
                        if (!TextUtils.isEmpty(channelType)) {

                            IntentUtils.startContactActivity(cid, LoanIDActivity.this, true, mEntity.getData(), orgCode
                                    , channelType, ID_REQUEST);
                            LoanIDActivity.this.finish();

                        } else {
                            showToast("渠道标识不能为空！");
                        }

                    } else {
                        showToast("提交成功！");
                        finish();
                    }

                } else {
                    // A failure shows the server msg when there is one, else a generic error.
                    if (!isFinishing()) {
                        if (mEntity != null && !TextUtils.isEmpty(mEntity.getMsg())) {
                            showToast(mEntity.getMsg());
                        } else {
                            showToast("请求错误！");
                        }
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                Logger.d("请求失败了", "TAG");
                hideLoadingDialog();
                if (!isFinishing()) {
                    showToast("请求失败，请稍后重试！");
                }
            }

        });
    }

    /**
     * Reads the form into a LoanAuthFaceResultEntity. With isAll true, checks run in this order:
     * name, ID number (CardUtil.judgeCard), nation, issuer, start, end, the 1970 date, address,
     * front photo, back photo. The first failure sets ret_msg and returns, so isSucc is set to
     * true only after every check passes.
     */
    private LoanAuthFaceResultEntity buildAuthFaceResultEntity(boolean isAll) {
        LoanAuthFaceResultEntity entity = new LoanAuthFaceResultEntity();
        if (mCashPEntity != null) {
            entity.isUd = mCashPEntity.order;
        } else {
            entity.isUd = "";
        }
        String name = entity.id_name = mItemName.getInputTxt();
        if (isAll && TextUtils.isEmpty(name)) {
            entity.ret_msg = getResources().getString(R.string.loan_name_err);
            return entity;
        }
        String idCard = entity.id_no = mItemIDNo.getInputTxt();
        if (isAll && !CardUtil.judgeCard(idCard)) {
            entity.ret_msg = getResources().getString(R.string.loan_ID_card_err);
            return entity;
        }
        String sate = entity.state_id = mItemNation.getInputTxt();
        if (isAll && TextUtils.isEmpty(sate)) {
            entity.ret_msg = getResources().getString(R.string.loan_ID_card_sate);
            return entity;
        }
        String org = entity.branch_issued = mItemOrganization.getInputTxt();
        if (isAll && TextUtils.isEmpty(org)) {
            entity.ret_msg = getResources().getString(R.string.loan_ID_card_org);
            return entity;
        }
        String start = entity.str_start = mItemStart.getInputTxt();
        if (isAll && TextUtils.isEmpty(start)) {
            entity.ret_msg = getResources().getString(R.string.loan_second_kzcard_id_date_start_tips);
            return entity;
        }
        String end = entity.str_period = mItemEnd.getInputTxt();
        if (isAll && TextUtils.isEmpty(end)) {
            entity.ret_msg = getResources().getString(R.string.loan_ID_card_date_err);
            return entity;
        }

        // Runs even when isAll is false: an end date of "1970-01-01" returns before the address
        // and photo paths are read.
        if (entity.str_start.equals("1970-01-01") || entity.str_period.equals("1970-01-01")) {
            entity.ret_msg = getResources().getString(R.string.loan_ID_card_date_err2);
            return entity;
        }

        String addr = entity.addr_card = mItemAddr.getInputTxt();
        if (isAll && TextUtils.isEmpty(addr)) {
            entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_addr);
            return entity;
        }
        // The emptiness test reads the URL shown in the view, while the value sent comes from
        // mCashPicEntity's upload path.
        String pic = imgID.getUrl();
        if (mCashPicEntity != null) {
            entity.idcard_pic = mCashPicEntity.idcard_information_pic;
        }
        if (isAll && TextUtils.isEmpty(pic)) {
            entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_idpic);
            return entity;
        }
        String picBack = imgIDBack.getUrl();
        if (mCashPicEntity != null) {
            entity.idcard_pic_back = mCashPicEntity.idcard_national_pic;
        }
        if (isAll && TextUtils.isEmpty(picBack)) {
            entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_idpic_back);
            return entity;
        }

        entity.isSucc = true;
        return entity;
    }

    /**
     * 显示图片选择框
     *
     * @param requestCode
     */
    private void showPicSelectDialog(final int requestCode) {
        // Replaces any open picker; dialog type 1 is for the front, 11 for the back.
        hidePicSelectDialog();
        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        if (requestCode == REQ_CODE_IDCARD) {
            mDialogPic.updateType(1);
        } else if (requestCode == REQ_CODE_IDCARD_BACK) {
            mDialogPic.updateType(11);
        }
        mDialogPic.show();
        // The top item opens the camera, writing to a path from LoanFileUtil; the middle one opens
        // the gallery. Both return through onActivityResult with this side's request code, and the
        // bottom item does nothing.
        mDialogPic.setListener(new LoanDialog.DialogClickListener() {

            @Override
            public void ItemTopClick() {
                String path = LoanFileUtil.getCammeraImgPath();
                IntentUtils.startSysCammera(LoanIDActivity.this, requestCode, path);

            }

            @Override
            public void ItemMiddleClick() {
                IntentUtils.startSysGallery(LoanIDActivity.this, requestCode, 1, null);

            }

            @Override
            public void ItemBottomClick() {

            }
        });
    }

    private void hidePicSelectDialog() {
        if (mDialogPic != null) {
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }

    /**
     * RESULT_OK from a photo picker uploads the image, and RESULT_OK for ID_REQUEST closes this
     * screen. RESULT_CANCELED closes it unless it came from a photo picker, and any other result
     * code closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case Activity.RESULT_OK:
                if (requestCode == REQ_CODE_IDCARD || requestCode == REQ_CODE_IDCARD_BACK) {
                    // Camera and gallery results share one helper that resolves a local path.
                    // Apply types 109 (front) and 110 (back) build the entity, and only a
                    // non-empty path starts an upload.
                    String path = Utils.onPicCammerResult(LoanIDActivity.this, data, "").path;
                    if (requestCode == REQ_CODE_IDCARD) {
                        mPicEntity = LoanPicEntity.buildPicEntityByApplyType(path, 109);
                        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.path)) {
                            showLoading(getResources().getString(R.string.loan_modify_pic_loading), true);
                            String type_code = "idcard_information_pic";
                            // This key returns as mEntity.type in sendIdCard and selects the side
                            // the image is shown on.
                            sendIdCard(type_code);
                        }
                    } else if (requestCode == REQ_CODE_IDCARD_BACK) {
                        mPicEntity = LoanPicEntity.buildPicEntityByApplyType(path, 110);
                        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.path)) {
                            showLoading(getResources().getString(R.string.loan_modify_pic_loading), true);
                            String type_code = "idcard_national_pic";
                            sendIdCard(type_code);
                        }
                    }
                }

                if (requestCode == ID_REQUEST) {
                    finish();
                }
                break;
            case Activity.RESULT_CANCELED:
                if (requestCode != REQ_CODE_IDCARD && requestCode != REQ_CODE_IDCARD_BACK) {
                    finish();
                }
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * Uploads the file at mPicEntity.path as multipart "file" along with uid. On code "0", the
     * reply's viewURL and ossXDURL become the shown and upload paths, the side is set from the key
     * passed in, and getBackPic shows a local thumbnail.
     */
    private void sendIdCard(String type) {
        IPostRequest request = new PostRequest();
        int uid = LoginController.getInstance().getLoginInfo().uid;
        request.getParams().put("uid", String.valueOf(uid));
        request.addPart("file", new File(mPicEntity.path));
        request.setBaseUrl(Common.URL_UPLOAD_PIC_NEW);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String response, Type type) {
                Logger.d("服务器返回数据：" + response, "TAG");
                return response;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                Gson gson = new Gson();
                DegreePicEntity object = gson.fromJson(getActModel(), DegreePicEntity.class);

                if (object != null) {
                    if (object.code.equals("0")) {
                        PicEntity mEntity = object.data;
                        mEntity.type = type;
                        if (object != null) {
                            mPicEntity.mNetPath = mEntity.viewURL;
                            mPicEntity.upLoadPath = mEntity.ossXDURL;
                            if (mEntity.type.equals("idcard_information_pic")) {
                                mPicEntity.mType = 1;
                                mPicEntity.key = mEntity.type;
                                getBackPic(mPicEntity);
                            } else if (mEntity.type.equals("idcard_national_pic")) {
                                mPicEntity.mType = 2;
                                mPicEntity.key = mEntity.type;
                                getBackPic(mPicEntity);
                            }
                        }
                    } else {
                        // A non-zero code shows a not-found message and leaves the slot as it was.
                        showToast(getResources().getString(R.string.network_image_not_found));
                    }

                } else {
                    if (!isFinishing()) {
                        showToast("上传失败~！");
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }

        });
    }

    /**
     * Replaces any open date dialog. Start and birth use picker type 3, any other source type 1.
     */
    private void showDateDialog(final int src, final String dateStr) {
        hideDateDialog();
        mDialogDate = new LoanMDateSelectorDialog(this, R.style.MyDialogBg);
        mDialogDate.show();

        if (src == SRC_ID_START || src == SRC_BIRTH) {
            mDialogDate.updateType(3);
        } else {
            mDialogDate.updateType(1);
        }

        mDialogDate.setIDatePickerListener(new LoanIDatePickerListener() {
            @Override
            public void onPickerClick(LoanVDateEntity entity) {
                // A pick writes getDate2 into the start row for SRC_ID_START and into the end row
                // for any source other than SRC_BIRTH; birth writes nothing.
                String dest = entity.getDate2();
                if (src == SRC_ID_START) {
                    mItemStart.setEditTxt(dest);
                } else if (src != SRC_BIRTH) {
                    mItemEnd.setEditTxt(dest);
                }
            }

            @Override
            public void onPickCancle() {

            }
        });

        // Existing text positions the picker on that date when it parses; otherwise the dialog
        // keeps its default.
        if (!TextUtils.isEmpty(dateStr)) {
            LoanVDateEntity entity = LoanDateUtil.parseVDateEntitiy(dateStr);
            if (entity != null) {
                mDialogDate.setPos(entity.year, entity.month, entity.date);
            }
        }
    }

    private void hideDateDialog() {
        if (mDialogDate != null) {
            mDialogDate.dismiss();
            mDialogDate = null;
        }
    }

    /**
     * Loads a thumbnail from the local file and hands it to fillBitmap, which hides the loading
     * dialog. With no path, a missing file or no bitmap, it returns without filling the slot.
     */
    private void getBackPic(LoanPicEntity entity) {
        showLoading();
        if (entity == null || TextUtils.isEmpty(entity.path)) {
            return;
        }
        File file = new File(entity.path);
        if (!file.exists()) {
            return;
        }
        Bitmap upBitmap = LoanFileUtil.getThumbBitmap(entity.path);
        if (upBitmap != null) {
            fillBitmap(upBitmap, entity);
        }
    }

    /**
     * Receives replies to requests sent through HttpRequestManager and dispatches on reqNo; the
     * loading dialog is hidden first in every case.
     */
    @Override
    public void getResponse(int reqNo, JSONObject data) {
        hideLoadingDialog();

        // Each picture in the list updates the shared mPicEntity and is shown on the side its type
        // names; other types are skipped.
        if (reqNo == ReqNoCommon.ID_CARD_INFORMATION_REQ_NO || reqNo == ReqNoCommon.ID_CARD_NATION_REQ_NO) {
            RspPicEntity entity = new RspPicEntity(data, reqNo);
            if (entity.isSucc) {
                List<PicEntity> lists = entity.mList;
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        PicEntity mData = lists.get(i);
                        if (mData != null) {
                            mPicEntity.mNetPath = mData.url;
                            mPicEntity.upLoadPath = mData.path;
                            if (mData.type.equals("idcard_information_pic")) {
                                mPicEntity.mType = 1;
                                mPicEntity.key = mData.type;
                                getBackPic(mPicEntity);
                            } else if (mData.type.equals("idcard_national_pic")) {
                                mPicEntity.mType = 2;
                                mPicEntity.key = mData.type;
                                getBackPic(mPicEntity);
                            }
                        }
                    }
                }
            } else {
                showToast(entity.msg);
            }
        } else if (reqNo == ReqNoCommon.ID_SUPPLY_REQ_NO) {
            LoanRspUserSupplyEntity entity = new LoanRspUserSupplyEntity(data, reqNo);
            if (entity.isSucc) {
                // With request code 10010 the screen closes; otherwise the bank cards are fetched,
                // and that reply picks the next screen.
                if (mRequestCode == 10010) {
                    finish();
                } else {
                    LoanReqBankCardManagerListEntity mEntity = new LoanReqBankCardManagerListEntity();
                    HttpRequestManager.getInstance().request(ReqNoCommon.BANK_CARD_LIST_REQ_NO, LoanIDActivity.this, mEntity, LoanIDActivity.this);
                }
            } else {
                // Prefers the server msg over the text mapped from the error code.
                String err = LoanStrUtil.getErrorTipsByCode(entity.code);
                if (!TextUtils.isEmpty(entity.msg)) {
                    err = entity.msg;
                }
                hideLoadingDialog();
                showToast(err);
            }
        } else if (reqNo == ReqNoCommon.ID_PIC_REQ_NO) {
            // An empty pair of URLs or a failed reply counts a try and schedules FLAG_REQ_PIC
            // after 1500 ms. Any URL ends polling, shows the sides that arrived and enables btnOk.
            boolean needAgain = true;
            LoanRspIDCardEntity entity = new LoanRspIDCardEntity(data, reqNo);
            if (entity.isSucc && entity.mEntity != null) {
                hideLoadingDialog();
                mCashPicEntity = entity.mEntity;
                // Both URLs empty means the photos are not ready yet. With tryCnt at 20, this
                // reply raises it to 21 and polling stops without a message.
                if (TextUtils.isEmpty(mCashPicEntity.idcard_information_pic_url) && TextUtils.isEmpty(mCashPicEntity.idcard_national_pic_url)) {
                    tryCnt += 1;
                    if (tryCnt > MAX_TRY_CNT) {
                        needAgain = false;
                    }
                } else {
                    needAgain = false;
                    btnOk.setEnabled(true);
                    mRelaPic.setVisibility(View.VISIBLE);
                    String pic = mCashPicEntity.idcard_information_pic_url;
                    String picBack = mCashPicEntity.idcard_national_pic_url;
                    if (!TextUtils.isEmpty(pic)) {
                        imgID.updatePicInfo(this, pic, true);
                        mRelaPic.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(picBack)) {
                        imgIDBack.updatePicInfo(this, picBack, true);
                        mRelaPic.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Failed replies retry while tryCnt is at most 20. The next failure after that
                // shows msg, or a default failure text, and stops.
                if (tryCnt <= MAX_TRY_CNT) {
                    tryCnt = tryCnt + 1;
                } else {
                    hideLoadingDialog();
                    String fail = getResources().getString(R.string.cash_id_pic_request_failure);
                    if (!TextUtils.isEmpty(entity.msg)) {
                        fail = entity.msg;
                    }
                    showToast(fail);
                    needAgain = false;
                }
            }
            if (needAgain) {
                // The loading text shows the round count, e.g. "[3次]" after three counted tries.
                showLoading(getResources().getString(R.string.cash_id_pic_request) + "[" + tryCnt + "次]", false);
                Message msg = Message.obtain();
                msg.what = FLAG_REQ_PIC;
                mHandler.sendMessageDelayed(msg, 1500);
            } else {
                hideLoadingDialog();
            }
        } else if (reqNo == ReqNoCommon.USER_INFO_REQ_NO) {
            // Same routing as the order-based start: success replaces mParamEntity, failure shows
            // the form through reqInfo(null); err is only logged.
            String err = null;
            LoanRspUserInfoEntity entity = new LoanRspUserInfoEntity(data, reqNo);
            if (entity.isSucc && entity.mEntity != null) {
                Logger.d(" 用户信息请求成功回来了(有数据)  object = " + data, "TAG");
                mParamEntity = entity.mEntity;
                reqInfo(mParamEntity);
            } else {
                err = LoanStrUtil.getErrorTips(entity, entity.code);
                Logger.d(" 用户信息请求失败回来了（无数据）  tips = %s", err, "TAG");
                reqInfo(null);
            }
        } else if (reqNo == ReqNoCommon.BANK_CARD_LIST_REQ_NO) {
            LoanRspBankCardManagerEntity entity = new LoanRspBankCardManagerEntity(data, reqNo);
            // With bound cards it opens the card manager, otherwise the add-card screen. Both get
            // the user's full name and ID_REQUEST, so their RESULT_OK closes this screen too.
            if (entity.isSucc && entity.mEntity != null) {
                if (entity.mEntity.banks != null && entity.mEntity.banks.size() > 0) {
                    //进入银行卡列表
                    try {
                        IntentUtils.startLoanBankCardManagerActivity(cid, mResource,
                                LoanIDActivity.this, entity.mEntity.user_real.full_name, 0, ID_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //直接添加银行卡
                    IntentUtils.startAddBankCardActivity(cid, mResource, LoanIDActivity.this,
                            entity.mEntity.user_real.full_name, ID_REQUEST);
                }
            } else {
                showToast(entity.msg);
            }
        }
    }

    /**
     * Any request failure hides loading; a message containing "当前订单不存在" (order does not exist) is
     * not shown.
     */
    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        if (!msg.contains("当前订单不存在")) {
            showToast(msg);
        }
    }
}
