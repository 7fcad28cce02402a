/*
 * Lets the user bind a new bank card or change an existing one. It reads the launch extras,
 * requests the user config to get the supported banks, and collects a bank, card number, reserved
 * phone and, when shown, an SMS code. The bank can come from a list dialog built from mBankList or
 * from a recognition reply after a card photo, and both paths end in mEntitySelect and
 * updateItemView. Submission runs in two steps: onBtnOk calls requestBankCard, whose response code
 * may reveal the SMS field or chain into requestBankCard2, and once that field is visible onBtnOk
 * goes straight to step two. HttpRequestManager replies arrive in getResponse or getException,
 * while PostRequest replies are handled in inline callbacks.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanBindCardTips;
import com.galnotor.android.component.LoanDialogBankList;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.dialog.LoanDialog;
import com.galnotor.android.entity.BankPicEntity;
import com.galnotor.android.entity.LoanBankItemEntity;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.entity.LoanPRopPayEntity;
import com.galnotor.android.entity.LoanPSignSmsEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqRopBankEntity;
import com.galnotor.android.http.req.LoanReqUserCfgEntity;
import com.galnotor.android.http.rsp.BankCardApplyRspEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.http.rsp.LoanRspUserCfgEntity;
import com.galnotor.android.http.rsp.RspBankPicEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.KeyBoardUtils;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class LoanAddBankCardActivity extends LoanBaseTaskActivity implements View.OnClickListener, IResponseCallBack {
    //请求码，决定确定按钮的文案
    private int mRequestCode;
    /**
     * Used for the bind-card tips. It comes from the "sname" extra, is overridden by the altered
     * card's user_name, and falls back to a fixed text when it ends up empty.
     */
    private String mName;//真实姓名
    private String mCid;
    private DaShengHeaderView mHeader;
    private LoanBindCardTips mBindCardTips;
    private ScrollView mScrollView;
    private BlankEmptyView mEmptyView;
    private LoanItemView itemViewBank;
    private LoanItemView itemViewBankNo;
    private LoanItemView mItemViewPhone;
    /**
     * The bottom confirm button. Its label depends on mRequestCode, and onClick sends it to
     * onBtnOk, the same action as the header's right button.
     */
    private Button btnOk;
    //短信验证码输入框信息
    private LoanItemView mItemViewSmsVerify;

    //接口请求任务编号集合
    private List<Integer> mReqList = new ArrayList<Integer>();

    /**
     * Both are checked in onActivityResult. A RESULT_OK for ADDCARD_REQUEST finishes this screen,
     * while ADDCARD_BANK_REQUEST brings back a card photo that is sent for recognition.
     */
    public static final int ADDCARD_REQUEST = 1004;
    public static final int ADDCARD_BANK_REQUEST = 1006;

    //来自于哪里的请求
    private int src = SRC_BANKCARDMANAGER;
    /**
     * Read from the "key_src" extra, which defaults to SRC_BANKCARDMANAGER when it is missing.
     */
    public static final int SRC_BANKCARDMANAGER = 0;//来自绑卡列表（修改银行卡）
    public static final int SRC_APPLY = 1;//来自于申请/自动绑卡

    /**
     * This is static, so its value is shared by every instance of this activity. initExtras sets
     * it for each launch from the "key_loan_bank_alter" extra.
     */
    public static boolean ISALTER;//修改银行卡信息

    private String mResource;//来源params
    /**
     * orderId and applSeq are sent with the SMS and bind requests. initExtras replaces these empty
     * defaults with whatever getStringExtra returns, which is null if the extra is missing.
     */
    private String orderId = "";
    private String applSeq = "";
    /**
     * Sent with the user-config, SMS and bind requests. It must be set by initExtras before
     * reqBankList runs, which the call order in onCreate ensures.
     */
    private String channelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_addbankcard_layout);
        // Keeps the soft keyboard hidden when the screen opens, even though the form has editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initExtras has to come before reqBankList because requestUserCfg reads channelType. The
        // user-config reply only stores mBankList or shows a dialog, so starting the request
        // before initLayout leaves no view reference unset for that handler.
        initExtras(savedInstanceState);
        reqBankList();
        initLayout();
    }


    /**
     * 请求银行列表
     */
    private void reqBankList() {
        // The supported banks come from the user-config reply, which getResponse handles under
        // USER_CFG_REQ_NO and stores in mBankList.
        requestUserCfg();
    }

    /**
     * 用户配置信息
     */
    private void requestUserCfg() {
        // The loading dialog is hidden again by getResponse or getException, whichever the manager
        // calls back.
        showLoading(getResources().getString(R.string.loan_common_req));
        //1.组装请求对象
        LoanReqUserCfgEntity reqUserCfgEntity = new LoanReqUserCfgEntity();
        // These flags are sent as set. From the reply, the activity keeps only mEntity.bank_list.
        reqUserCfgEntity.isBank = true;
        reqUserCfgEntity.channelType = channelType;
        reqUserCfgEntity.part = 2;
        // The activity is both the context and the IResponseCallBack, so the reply is routed by
        // USER_CFG_REQ_NO inside getResponse.
        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO,
                this, reqUserCfgEntity, this);
    }

    /**
     * 初始化传递数据
     */
    private void initExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, every field keeps its default value and ISALTER is not reset.
        if (intent != null) {
            if (intent.hasExtra("key_bank")) {
                mRopBankEntity = (LoanPRopPayEntity) intent.getSerializableExtra("key_bank");
            }
            // Restores mSignSmsEntity under the same KEY that onSaveInstanceState writes, so it
            // survives the activity being recreated.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey(KEY)) {
                    mSignSmsEntity = (LoanPSignSmsEntity) savedInstanceState.getSerializable(KEY);
                }
            }
            if (intent.hasExtra("sname")) {
                mName = intent.getStringExtra("sname");
            }
            //更换银行卡
            ISALTER = false;
            if (intent.hasExtra("key_loan_bank_alter")) {
                ISALTER = true;
                // When altering, the passed card becomes the current selection, so onBtnOk and the
                // SMS button work without picking a bank. Its user_name also replaces the "sname"
                // value.
                mEntitySelect = (LoanPBankEntity) intent.getSerializableExtra("key_loan_bank_alter");
                mName = mEntitySelect.user_name;
            }
            src = intent.getIntExtra("key_src", SRC_BANKCARDMANAGER);
            // Defaults to -1 when the extra is missing, which gives btnOk the "next" label in
            // initLayout.
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mCid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
            // Covers a missing "sname" extra, an altered card without user_name, and an empty
            // string.
            if (TextUtils.isEmpty(mName)) {
                mName = "本人";
            }
            orderId = intent.getStringExtra("orderId");
            applSeq = intent.getStringExtra("applSeq");

            channelType = intent.getStringExtra("channelType");
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.add_header);
        mHeader.updateType(9);
        //头部按钮监听事件
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // The header back button reports RESULT_CANCELED to the caller, matching the
                // hardware back key in onKeyDown.
                LoanAddBankCardActivity.this.setResult(RESULT_CANCELED);
                finish();
            }

            // The right "complete" button runs the same validation and submission as btnOk.
            @Override
            public void btnRightClick() {
                //点击完成
                onBtnOk();
            }
        });
        //头部标题
        String title = getResources().getString(R.string.loan_bankcard_manager_title);
        mHeader.setTitle(title);
        //头部右侧按钮文案
        String headerRightTxt = getResources().getString(R.string.complete);
        mHeader.setRightText(headerRightTxt);
        //绑卡Tips
        mBindCardTips = (LoanBindCardTips) findViewById(R.id.bindcard_view);
        if (!TextUtils.isEmpty(mName)) {
            mBindCardTips.setNickName(mName);
        }
        //绑定银行卡
        itemViewBank = (LoanItemView) findViewById(R.id.itemview_bankcard);
        // The bank field is read-only. A bank is set only through the list dialog or from a
        // recognition reply.
        itemViewBank.setEditAble(false);
        String bankTitle = getResources().getString(R.string.loan_rebind_card_bankcard_title);
        itemViewBank.setTitle(bankTitle);
        //绑定卡号
        itemViewBankNo = (LoanItemView) findViewById(R.id.itemview_bankcardno);
        KeyBoardUtils.hideSoftKeyBroad(this, itemViewBankNo.getEditTxt());
        String bankNoTitle = getResources().getString(R.string.loan_rebind_card_bankno_title);
        itemViewBankNo.setTitle(bankNoTitle);
        //绑定预留手机
        mItemViewPhone = (LoanItemView) findViewById(R.id.loanitem_phone);
        String phoneTitle = getResources().getString(R.string.loan_contactway_title_phone);
        mItemViewPhone.setTitle(phoneTitle);
        // In alter mode, fills in the bank name, full account number and phone from the card being
        // changed, and puts the cursor at the end of each text.
        if (ISALTER) {
            if (mEntitySelect != null) {
                itemViewBank.setEditTxt(mEntitySelect.bank_name);
                if (!TextUtils.isEmpty(mEntitySelect.bank_account_full)) {
                    itemViewBankNo.setEditTxt(mEntitySelect.bank_account_full);
                    itemViewBankNo.getEditTxt().setSelection(mEntitySelect.bank_account_full.length());
                }
                if (!TextUtils.isEmpty(mEntitySelect.phone)) {
                    mItemViewPhone.setEditTxt(mEntitySelect.phone);
                    mItemViewPhone.getEditTxt().setSelection(mEntitySelect.phone.length());
                }
            }
        }
        //选择银行卡
        String hintBank = getResources().getString(R.string.loan_rebind_card_bankcard_hint);
        // Tapping the icon opens the bank list. Each config item becomes a new LoanPBankEntity
        // with only name, code and logo copied, so bank_id is not filled from the list.
        itemViewBank.setImgClickListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object info, int flag) {
                super.btnOk(info, flag);
                // mBankList is null until a successful user-config reply arrives and stays null
                // after a failed one, so a tap before then only shows the empty-list toast.
                if (mBankList != null && mBankList.size() > 0) {
                    List<LoanPBankEntity> iBankList = new ArrayList<>();
                    for (int i = 0; i < mBankList.size(); i++) {
                        LoanPBankEntity mEntity = new LoanPBankEntity();
                        mEntity.bank_name = mBankList.get(i).bankname;
                        mEntity.bank_code = mBankList.get(i).bank_code;
                        mEntity.logo = mBankList.get(i).logo;
                        iBankList.add(mEntity);
                    }
                    showDialogBankList(iBankList);
                } else {
                    String tips = getResources().getString(R.string.loan_addbanckcard_banklist_empty);
                    showToast(tips);
                }
            }
        });
        // Tapping the text itself opens the same list through the same conversion as the icon
        // handler.
        itemViewBank.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.debug("TAG", "[onClick]...");
                if (mBankList != null && mBankList.size() > 0) {
                    List<LoanPBankEntity> iBankList = new ArrayList<>();
                    for (int i = 0; i < mBankList.size(); i++) {
                        LoanPBankEntity mEntity = new LoanPBankEntity();
                        mEntity.bank_name = mBankList.get(i).bankname;
                        mEntity.bank_code = mBankList.get(i).bank_code;
                        mEntity.logo = mBankList.get(i).logo;
                        iBankList.add(mEntity);
                    }
                    showDialogBankList(iBankList);
                } else {
                    String tips = getResources().getString(R.string.loan_addbanckcard_banklist_empty);
                    showToast(tips);
                }
            }
        });
        itemViewBank.showArrow();
        itemViewBank.setHint(hintBank);
        //绑定银行卡号码
        String bankNoHint = getResources().getString(R.string.loan_rebind_card_bankno_hint);
        itemViewBankNo.setLeftTxtWidthType(3);
        itemViewBankNo.setInputTypeNumber(2);
        itemViewBankNo.setType(6);
        itemViewBankNo.setEditAble(true);
        itemViewBankNo.setHint(bankNoHint);
        //手机号
        String hintPhone = getResources().getString(R.string.loan_addbankcard_hint_phone);
        mItemViewPhone.setInputTypeNumber(1);
        mItemViewPhone.setLeftTxtWidthType(3);
        mItemViewPhone.setHint(hintPhone);
        itemViewBank.showStar();
        itemViewBankNo.showStar();
        mItemViewPhone.showStar();
        mItemViewPhone.setEditAble(true);
        //设置验证码相关信息
        mItemViewSmsVerify = (LoanItemView) findViewById(R.id.loanitem_phone_verifycode);
        mItemViewSmsVerify.setType(1);
        String titleSmsVerify = getResources().getString(R.string.loan_second_verify);
        mItemViewSmsVerify.setTitle(titleSmsVerify);
        String hintSmsVerify = getResources().getString(R.string.loan_second_verify_hint);
        mItemViewSmsVerify.setHint(hintSmsVerify);
        mItemViewSmsVerify.setType(1);
        mItemViewSmsVerify.setInputTypeNumber(1);
        mItemViewSmsVerify.setEditAble(true);
        // The send-code button checks in order that a bank is selected, then a card number, then a
        // phone. The first missing item shows its hint as a toast, and no request is sent.
        mItemViewSmsVerify.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object in_info, int TypeFlag) {
                //请求验证码信息
                if (mEntitySelect != null) {
                    String bankAccount = itemViewBankNo.getInputTxt();
                    if (!TextUtils.isEmpty(bankAccount)) {
                        String phone = mItemViewPhone.getInputTxt();
                        if (!TextUtils.isEmpty(phone)) {
                            // Prefixing an empty string turns bank_code into text whatever its
                            // declared type.
                            String bankCode = "" + mEntitySelect.bank_code;
                            requestSmsCode(bankCode, bankAccount, phone);
                        } else {
                            String tips = getResources().getString(R.string.loan_addbankcard_bank_phone_hint);
                            showToast(tips);
                        }
                    } else {
                        String tips = getResources().getString(R.string.loan_rebind_card_bankno_hint);
                        showToast(tips);
                    }
                } else {
                    String tips = getResources().getString(R.string.loan_rebind_card_bankcard_hint);
                    showToast(tips);
                }
            }
        });
        mItemViewSmsVerify.showStar();
        mItemViewSmsVerify.setLeftTxtWidthType(3);

        btnOk = (Button) findViewById(R.id.btn_ok);
        // Request codes 10010, 10 and 11 label the button "submit". Any other value, including the
        // -1 default, labels it "next". Only the text differs; the click action is the same.
        if (mRequestCode == 10010
                || mRequestCode == 10
                || mRequestCode == 11) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
    }

    /**
     * 请求发送验证码
     */
    private void requestSmsCode(String bankCode, String bankAccount, String phone) {
        showLoading(getResources().getString(R.string.loan_findPwd_tips_loading), false);
        PostRequest request = new PostRequest();

        // Posted as a JSON body to URL_SIGN_SMS_NEW. orderId and channelType come from the launch
        // extras and may be null.
        request.getParams().put("phone", phone);
        request.getParams().put("bankCode", bankCode);
        request.getParams().put("bankAccount", bankAccount);
        request.getParams().put("orderId", orderId);
        request.getParams().put("channelType", channelType);

        request.setBaseUrl(Common.URL_SIGN_SMS_NEW);
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type modelType) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                // Once the activity is finishing, all UI work is skipped, including hiding the
                // loading dialog.
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                BaseEntity parmasRsp = new Gson().fromJson(
                        getActModel(), BaseEntity.class);

                if (parmasRsp != null) {
                    // Code "0" starts the resend countdown on the SMS field. Any other code shows
                    // the server message and resets the timer so the user can request another
                    // code.
                    if (parmasRsp.code.equals("0")) {
                        showToast("验证码发送成功!");
                        mItemViewSmsVerify.startTimerDown();
                    } else {
                        showToast(parmasRsp.msg);
                        mItemViewSmsVerify.reSetTimer();
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("获取验证码失败~！");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // For a network or parse failure, the toast appears only while the activity is
                // still open, and loading is hidden in both cases.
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

    //弹出列表
    private LoanDialogBankList mDialogBankList;

    //银行信息
    private LoanPBankEntity mEntitySelect;
    //代付参数
    private LoanPRopPayEntity mRopBankEntity;
    //短信接口参数
    private LoanPSignSmsEntity mSignSmsEntity;

    /**
     * 支持银行列表
     */
    private void showDialogBankList(List<LoanPBankEntity> infoEntity) {
        // Dismisses any open list first, so at most one bank list dialog is held in
        // mDialogBankList.
        hideDialogBankList();
        mDialogBankList = new LoanDialogBankList(this, R.style.MyDialogBg);
        mDialogBankList.show();
        mDialogBankList.updateType(0);
        mDialogBankList.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object in_info, int TypeFlag) {
                // Flag 1 closes the dialog, flag 2 does nothing and leaves it open, and flag 3
                // carries the picked bank as in_info.
                switch (TypeFlag) {
                    case 1://返回
                        hideDialogBankList();
                        break;
                    case 2://取消
                        break;
                    case 3://OK
                        if (in_info instanceof LoanPBankEntity) {
                            LoanPBankEntity tempEntity = (LoanPBankEntity) in_info;
                            // Moves the selected flag from the previous selection to the picked
                            // entity before it replaces mEntitySelect.
                            if (mEntitySelect != null) {
                                mEntitySelect.vIsSelected = false;
                            }
                            tempEntity.vIsSelected = true;
                            mEntitySelect = tempEntity;

                            //---修改ItemView显示
                            hideDialogBankList();
                            updateItemView(tempEntity);
                        }
                        break;
                }
            }
        });
        mDialogBankList.setInfo(infoEntity);
    }

    /**
     * 隐藏列表
     */
    private void hideDialogBankList() {
        // Does nothing when no list is open. Clearing the field lets showDialogBankList, the
        // flag-1 branch and onDestroy all call this repeatedly.
        if (mDialogBankList != null) {
            mDialogBankList.dismiss();
            mDialogBankList = null;
        }
    }

    /**
     * 更新选择银行后的显示
     */
    private void updateItemView(LoanPBankEntity bankEntity) {
        // A null entity leaves the field untouched. An empty name clears the text but does not
        // update the tag, so the tag can still hold an earlier bank.
        if (bankEntity != null) {
            String nameTxt = bankEntity.bank_name;
            if (!TextUtils.isEmpty(nameTxt)) {
                itemViewBank.setEditTxt(nameTxt);
                itemViewBank.setTag(bankEntity);
            } else {
                itemViewBank.setEditTxt("");
            }
        }
    }

    /**
     * 选择拍照信息
     */
    private LoanDialog mDialogPic;

    /**
     * Both options pass requestFlag as the request code, so the photo comes back to
     * onActivityResult under it. The camera option first stores a fresh path in mCammerImgPath,
     * which is later used to locate the photo.
     */
    private void showPicSelectDialog(final int requestFlag) {
        hidePicSelectDialog();

        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        mDialogPic.show();
        mDialogPic.setListener(new LoanDialog.DialogClickListener() {
            @Override
            public void ItemTopClick() {
                mCammerImgPath = LoanFileUtil.getCammeraImgPath();
                IntentUtils.startSysCammera(LoanAddBankCardActivity.this, requestFlag, mCammerImgPath);
            }

            @Override
            public void ItemMiddleClick() {
                IntentUtils.startSysGallery(LoanAddBankCardActivity.this,
                        requestFlag,
                        1,
                        null);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogBankList();
    }

    /**
     * 点击确定
     */
    private void onBtnOk() {
        // Validation runs in this order: bank, card number, phone, and then the SMS code only when
        // that field is visible. The first failure shows its hint and stops.
        if (mEntitySelect == null) {
            String tips = getResources().getString(R.string.loan_rebind_card_bankcard_hint);
            showToast(tips);
            return;
        }

        String bankNo = itemViewBankNo.getInputTxt();
        if (TextUtils.isEmpty(bankNo)) {
            String tips = getResources().getString(R.string.loan_rebind_card_bankno_hint);
            showToast(tips);
            return;
        }
        String phone = mItemViewPhone.getInputTxt();
        if (TextUtils.isEmpty(phone)) {
            String tips = getResources().getString(R.string.loan_addbankcard_bank_phone_hint);
            showToast(tips);
            return;
        }

        String vCode = mItemViewSmsVerify.getInputTxt();
        if (mItemViewSmsVerify.getVisibility() == View.VISIBLE && TextUtils.isEmpty(vCode)) {
            String tips = getResources().getString(R.string.loan_second_verify_hint);
            showToast(tips);
            return;
        }

        ///----做成2步式-------------------------------------------------------------------------------
        if (mItemViewSmsVerify.getVisibility() == View.VISIBLE) {
            requestBankCard2("" + mEntitySelect.bank_code, bankNo, phone, "123456", vCode, mEntitySelect.bank_id, true);
        } else {
            requestBankCard("" + mEntitySelect.bank_code, bankNo, phone, "123456", vCode, mEntitySelect.bank_id);
        }
    }

    /**
     * 提交绑卡
     */
    private void requestBankCard(String bank_code, String bank_account, String phone,
                                 String serialnumber, String vcode, int bank_id) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqRopBankEntity entity = new LoanReqRopBankEntity();

        // part is set to 2 only when altering and otherwise keeps the entity's default. opStatus
        // follows the same ISALTER flag: "2" for a change and "1" for a new binding.
        if (ISALTER) {
            entity.part = 2;
        }
        entity.bank_code = bank_code;
        entity.bank_account = bank_account;
        entity.phone = phone;
        entity.serialnumber = serialnumber;
        entity.channelType = channelType;
        entity.vcode = vcode;
        entity.bank_id = bank_id;
        if (ISALTER) {
            entity.opStatus = "2";
        } else {
            entity.opStatus = "1";
        }
        entity.orderId = orderId;
        entity.applSeq = applSeq;
        PostRequest request = new PostRequest();
        // Every field from getReqData is copied into the JSON params. channelType is then put
        // again explicitly, replacing any value stored under that key.
        Map<String, Object> reqData = entity.getReqData();
        for (Map.Entry<String, Object> entry : reqData.entrySet()) {
            request.getParams().put(entry.getKey(), entry.getValue());
        }
        request.getParams().put("channelType", channelType);
        request.setBaseUrl(entity.getReqUrl());
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type modelType) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                // When the activity is finishing, the handler returns before parsing and before
                // hiding the loading dialog.
                if (isFinishing()) {
                    return;
                }
                BankCardApplyRspEntity parmasRsp = new Gson().fromJson(
                        getActModel(), BankCardApplyRspEntity.class);

                hideLoadingDialog();
                if (parmasRsp != null) {
                    // Code 1001 or 1002 shows success and finishes. Code 1101 shows the message,
                    // reveals the SMS field and starts its countdown, so the next onBtnOk goes to
                    // step two. Code 1102 calls step two at once with the same arguments. Any
                    // other code shows the message through the two-argument showToast with 3500.
                    if (parmasRsp.code.equals("1001") || parmasRsp.code.equals("1002")) {
                        showToast("签约成功");
                        finish();
                    } else if (parmasRsp.code.equals("1101")) {
                        showToast(parmasRsp.msg);
                        mItemViewSmsVerify.setVisibility(View.VISIBLE);
                        mItemViewSmsVerify.startTimerDown();
                    } else if (parmasRsp.code.equals("1102")) {
                        // Loading was hidden just above and step two is told not to show it again,
                        // so this chained request runs without a loading dialog.
                        requestBankCard2(bank_code, bank_account, phone, serialnumber, vcode, bank_id, false);
                    } else {
                        showToast(parmasRsp.msg, 3500);
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("请求失败~！");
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
     * 提交绑卡--2
     */
    private void requestBankCard2(String bank_code, String bank_account, String phone,
                                  String serialnumber, String vcode, int bank_id, boolean showLoading) {
        // onBtnOk passes true, and the 1102 branch of step one passes false because it has already
        // hidden its own loading dialog.
        if (showLoading) {
            showLoading(getResources().getString(R.string.loan_common_req));
        }
        LoanReqRopBankEntity entity = new LoanReqRopBankEntity();
        // step = 2 marks the second call. Unlike step one, it sets no part and does not put
        // channelType again after copying the request data.
        entity.step = 2;
        entity.bank_code = bank_code;
        entity.bank_account = bank_account;
        entity.phone = phone;
        entity.serialnumber = serialnumber;
        entity.vcode = vcode;
        entity.bank_id = bank_id;
        entity.channelType = channelType;
        if (ISALTER) {
            entity.opStatus = "2";
        } else {
            entity.opStatus = "1";
        }
        entity.orderId = orderId;
        entity.applSeq = applSeq;
        PostRequest request = new PostRequest();
        Map<String, Object> reqData = entity.getReqData();
        for (Map.Entry<String, Object> entry : reqData.entrySet()) {
            request.getParams().put(entry.getKey(), entry.getValue());
        }
        request.setBaseUrl(entity.getReqUrl());
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type modelType) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                // Unlike step one, this handler parses the reply and hides loading even while the
                // activity is finishing. Only the toast and finish check isFinishing.
                BankCardApplyRspEntity parmasRsp = new Gson().fromJson(
                        getActModel(), BankCardApplyRspEntity.class);

                hideLoadingDialog();
                // Only code "0" counts as success here, unlike 1001 or 1002 in step one. finish()
                // runs without setResult, so the caller receives the default result.
                if (parmasRsp != null && parmasRsp.code.equals("0")) {
                    if (!isFinishing()) {
                        showToast("操作成功!");
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        if (parmasRsp != null) {
                            showToast(parmasRsp.msg);
                        } else {
                            showToast("请求失败~！");
                        }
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
                Logger.d("请求失败了", "TA");
                hideLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            onBtnOk();
        }
    }

    /**
     * Bundle key shared by onSaveInstanceState and initExtras for mSignSmsEntity.
     */
    private static final String KEY = "key";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written only when the entity exists, so initExtras' containsKey check leaves the field
        // null otherwise.
        if (mSignSmsEntity != null) {
            outState.putSerializable(KEY, mSignSmsEntity);
        }
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CANCELED and finishes, then the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned flag of 512 is passed on to this activity's caller with RESULT_OK and the
        // screen finishes. The requestCode checks below still run afterwards.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                int resultFlag = data.getIntExtra("key_result_flag", -1);
                if (resultFlag == 512) {
                    Intent intent = new Intent();
                    intent.putExtra("key_result_flag", 512);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
            if (requestCode == ADDCARD_REQUEST) {
                finish();
            } else if (requestCode == ADDCARD_BANK_REQUEST) {
                // The photo path is resolved from the returned data or from mCammerImgPath, which
                // the camera option stored before launching.
                String mPathTmp = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
                LoanPicEntity mEntity = LoanPicEntity.buildPicEntityByApplyType(mPathTmp, ADDCARD_BANK_REQUEST);
                mEntity.src = requestCode;

                // A usable path is uploaded to the recognition endpoint with a non-cancelable
                // loading dialog, and the reply arrives in getResponse under BANKCARD_PIC_REQ_NO.
                if (mEntity != null && !TextUtils.isEmpty(mPathTmp)) {
                    String tips = getResources().getString(R.string.loan_modify_pic_loading);
                    showLoading(tips, false);

                    HttpRequestManager.getInstance().request(
                            ReqNoCommon.BANKCARD_PIC_REQ_NO,
                            "/app/v1/bank/ocr",
                            this, mEntity, this);
                } else {
                    String tips = getResources().getString(R.string.loan_common_find_pic_error);
                    showToast(tips);
                }
            }
        } else {
            // A non-OK result for any request other than the card photo closes this screen.
            // Cancelling the photo leaves the form open.
            if (requestCode != ADDCARD_BANK_REQUEST) {
                finish();
            }
        }
    }

    @Override
    public void getResponse(int reqNo, JSONObject result) {
        // Loading is hidden first, whichever request number the reply belongs to.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.BANKCARD_PIC_REQ_NO) {


            RspBankPicEntity infoEntity = new RspBankPicEntity(result, reqNo);

            // A successful recognition fills in the card number and builds a new selection from
            // the recognised code, name and account. This replaces any bank chosen from the list,
            // and its bank_id is not set.
            if (infoEntity.isSucc) {
                BankPicEntity pEntity = infoEntity.mEntity;
                itemViewBankNo.setEditTxt(pEntity.bank_account);
                if (mEntitySelect != null) {
                    mEntitySelect.vIsSelected = false;
                }
                mEntitySelect = new LoanPBankEntity();
                mEntitySelect.bank_code = pEntity.bank_code;
                mEntitySelect.bank_name = pEntity.bank_name;
                mEntitySelect.bank_account = pEntity.bank_account;
                mEntitySelect.vIsSelected = true;

                updateItemView(mEntitySelect);

            } else {
                showToast(infoEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.USER_CFG_REQ_NO) {
            LoanRspUserCfgEntity reqEntity = new LoanRspUserCfgEntity(result, reqNo);
            // On success, only bank_list is kept for the bank dialogs. On failure, the mapped
            // error text is shown through showCFDialogExist.
            if (reqEntity.isSucc && reqEntity.mEntity != null) {
                mBankList = reqEntity.mEntity.bank_list;
            } else {
                String msg = LoanStrUtil.getErrorTips(reqEntity, reqEntity.code);
                showCFDialogExist(msg);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        // Any transport error, for either request number, only hides loading and shows the
        // message.
        hideLoadingDialog();
        showToast(msg);
    }

    /**
     * Set when the camera option is chosen and read back in onActivityResult to locate the photo.
     */
    private String mCammerImgPath;

    /**
     * Filled only by a successful user-config reply in getResponse and null until then. Both
     * bank-list handlers check it before opening the dialog.
     */
    private List<LoanBankItemEntity> mBankList = null;
}
