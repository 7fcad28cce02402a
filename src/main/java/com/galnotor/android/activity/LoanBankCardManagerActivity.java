/*
 * Shows the user's bank cards for a loan order, and lets them add a card, edit one, or make a card
 * the deduction card. Intent extras are read first. `requestCardList` then loads the cards and
 * fills the list adapter and header. The item dialog, the confirm dialog and `onActivityResult`
 * all lead back to `requestCardList`, so the list reloads after each change. `mRequestCode` 5123
 * switches to a confirm-only mode: the OK button shows, and item actions and the header add icon
 * from `setHeader` are off.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.adapter.CashBankListAdapter;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.dialog.DialogBankManagerItem;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.entity.LoanPBankCardManagerMolde;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.interfaces.ImgClickListener;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.msglist.MyListView;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.msglist.listener.IRefreshListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoanBankCardManagerActivity extends LoanBaseTaskActivity implements View.OnClickListener {

    /**
     * 来源于市场
     */
    public static final int SRC_FINANCE_PAGE = 0X01;
    /**
     * 来源于申请页面
     */
    public static final int SRC_APPLY_PAGE = 0X02;
    /**
     * Defaults to `SRC_APPLY_PAGE` when the extra is absent; `onActivityResult` uses it to decide
     * whether adding a card closes this screen.
     */
    private int src; // 从哪进入的
    private Button mBtnOk;
    private BlankEmptyView mEmptyView;
    private LinearLayout mLlBank;
    private DaShengHeaderView mHeader;
    private TextView mTvTips;
    private MyListView mListView;
    private CashBankListAdapter mAdapter;
    /**
     * Read from "key_request_code", with -1 when missing; the value 5123 controls the OK button,
     * the item listener, the header icon and the swap rule.
     */
    private int mRequestCode;
    private String mCid;
    /**
     * Replaced with the server's list on every successful load; it stays null until the first load
     * succeeds.
     */
    private List<LoanPBankEntity> mBanks;
    private LoanDialogConfirm mDialogCfg;
    public final static int REQ_CODE_ADDBANKCARD = 10;
    public final static int REQ_CODE_ALTERBANKCARD = 11;
    private String mName;
    private DialogBankManagerItem dialogBankManagerItem;
    public final static int CARDMANAGER_REQUEST = 1009;
    private List<Integer> mReqList = new ArrayList<Integer>();
    private String mResource;
    private String orgCode;

    /**
     * Overwritten each time a list item opens the item dialog, so it holds the last tapped card's
     * id.
     */
    private int bank_id;
    private String orderId;
    private String applSeq;
    private String channelType;

    /**
     * Given to the adapter only when `mRequestCode` is not 5123; it reacts only when the tapped
     * object is a `LoanPBankEntity`.
     */
    private IDialogButtonListener mItemListener = new IDialogButtonListener() {
        @Override
        public void btnOk(Object o, int actionCode) {
            if (o instanceof LoanPBankEntity) {
                dialogBankManagerItem = new DialogBankManagerItem(LoanBankCardManagerActivity.this, R.style.MyDialogStyle);
                dialogBankManagerItem.show();
                LoanPBankEntity bank = (LoanPBankEntity) o;
                final int mType = bank.type;
                final String acc = bank.bank_account_full;
                bank_id = bank.bank_id;
                // Copies the account holder name from the last list response onto the card before
                // it is handed to the edit screen.
                bank.user_name = mName;
                dialogBankManagerItem.setItemOnClickListener(new DialogBankManagerItem.DialogBankManagerItemListener() {
                    @Override
                    public void top() {
                        dialogBankManagerItem.cancel();
                        // Opens the edit screen with `REQ_CODE_ALTERBANKCARD`; its result always
                        // reloads the list in `onActivityResult`.
                        IntentUtils.startAddBankCardActivity(LoanBankCardManagerActivity.this, null, null, null, bank, REQ_CODE_ALTERBANKCARD, orderId, applSeq);
                    }

                    @Override
                    public void middle() {
                        dialogBankManagerItem.cancel();
                        // Only a card of type 2, outside the 5123 mode, gets the swap confirm
                        // dialog; every other case just shows a toast saying the card is already
                        // the deduction card.
                        if (mType == 2&&mRequestCode != 5123) {  //扣卡可以更换 直接弹框
                            showDialogCfg(acc,bank_id);
                        } else {
                            showToast("此卡已是划扣卡");
                        }
                    }

                    @Override
                    public void buttom() {
                        dialogBankManagerItem.cancel();
                    }
                });
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_bankcardmanger_layout);
        // Extras must be read before the layout, because `initLayout` checks `mRequestCode` and
        // the list request sends `channelType` and `orderId`.
        initExtras();
        initLayout();

    }

    /**
     * 初始化各个传递参数
     */
    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            filterIntentInfo(intent);
            src = intent.getIntExtra("key_src", SRC_APPLY_PAGE);
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mCid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
            orgCode = intent.getStringExtra("yuxing_org_code");
            orderId = intent.getStringExtra("orderId");
            applSeq = intent.getStringExtra("applSeq");
            channelType = intent.getStringExtra("channelType");
        }
    }
    /**
     * Also called directly by `requestChangeCard` with a null view; the view argument is not used,
     * so null is accepted.
     */
    private IRefreshListener refreshListener = new IRefreshListener() {
        @Override
        public void onRefresh(NLPullRefreshView refreshView) {
            requestCardList();
        }
    };

    /**
     * 初始化控件
     */
    private void initLayout() {
        // The list load starts here. The end of this method puts the empty view in its loading
        // state and hides the bank container until a successful response shows it.
        requestCardList();
        mLlBank = (LinearLayout) findViewById(R.id.ll_bank_manager);
        mHeader = (DaShengHeaderView) findViewById(R.id.bank_header);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // The header back button gives the same `RESULT_CANCELED` result as the hardware
                // back key in `onKeyDown`.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        String title = getResources().getString(R.string.loan_bankcard_manager_title);
        mHeader.setTitle(title);

        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mListView = (MyListView) findViewById(R.id.lv_bank_manager);
        String tips = getResources().getString(R.string.loan_bankcard_manager_tips);
        mTvTips.setText(tips);

        mBtnOk = (Button) findViewById(R.id.btn_okay_bank_manager);
        if (mRequestCode == 5123) {
            mBtnOk.setVisibility(View.VISIBLE);
        } else {
            mBtnOk.setVisibility(View.GONE);
        }
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continues only when the adapter holds at least one card. It then starts the
                // contact screen with `REQ_CODE_ADDBANKCARD` and closes this screen, so that
                // screen's result is never received here.
                if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                    IntentUtils.startContactActivity(mCid,  LoanBankCardManagerActivity.this, true,orderId,orgCode,channelType,REQ_CODE_ADDBANKCARD);
                    finish();

                } else {
                    showToast("请先添加银行卡~！");
                }
            }
        });

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        mEmptyView.showLoadingState();
        mLlBank.setVisibility(View.GONE);
    }

    /**
     * 初始化头部
     */
    private void setHeader() {
        // The add icon appears only outside the 5123 mode and only after at least one card has
        // loaded; the list callback adds it again on its own when `orderId` is non-empty.
        if (mRequestCode != 5123) {
            if (mBanks != null && mBanks.size() > 0) {
                mHeader.updateType(2);
                mHeader.setRightImage(R.drawable.icon_add_right);
                mHeader.setImgClickListener(new ImgClickListener() {

                    @Override
                    public void clicked(boolean isLeft) {
                        IntentUtils.startAddBankCardActivity(mCid, null, LoanBankCardManagerActivity.this,channelType, mName, REQ_CODE_ADDBANKCARD, orderId, applSeq);
                    }
                });
            }
        }
    }

    /**
     * Posts `channelType` and `orderId` as JSON, then parses the raw reply with Gson in
     * `onSuccess`. It is called on create, on retry, after a card swap and after child screens
     * return.
     */
    private void requestCardList() {

        PostRequest request = new PostRequest();
        request.getParams().put("channelType", channelType);
        request.getParams().put("orderId", orderId);
        request.setBaseUrl(Common.URL_BANKCARDMANAGER_LIST_NEW);
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String s, Type t) {
                Logger.d("服务器返回数据：" + s, "TAG");
                return s;
            }

            @Override
            public void onSuccess() {
                // Stops if the screen is already closing, so no views or dialogs are touched after
                // `finish()`.
                if (isFinishing())
                    return;
                hideLoadingDialog();
                LoanPBankCardManagerMolde entity = new Gson().fromJson(getActModel(), LoanPBankCardManagerMolde.class);
                if (entity != null) {
                    // Cards are taken only when `data` is present and `code` is "0". Otherwise the
                    // server message is shown unless it reads "success".
                    if (entity.data != null && entity.code.equals("0")) {
                        mName = entity.data.user_real.full_name;
                        mBanks = entity.data.banks;

                        setHeader();
                        // The adapter is built once. Later loads only call `reSetList`, so the
                        // listener and type settings from the first load stay in place.
                        if (mAdapter == null) {
                            mAdapter = new CashBankListAdapter(mBanks);
                            mAdapter.setType(11);
                            if (mRequestCode != 5123) {
                                mAdapter.setIItemListener(mItemListener);
                            }
                            mAdapter.updateType(1);
                            mListView.setAdapter(mAdapter);
                            mListView.setListViewHeightBasedOnChildren(mListView);
                            mLlBank.setVisibility(View.VISIBLE);
                        } else {
                            mAdapter.reSetList(mBanks);
                        }
                    } else {
                        if (!entity.msg.equals("success")) {
                            showToast(entity.msg);
                        }
                    }
                    // With a non-empty `orderId`, the add icon is set whatever the request code
                    // and even if no cards came back. With an empty list, this is the only way to
                    // add one.
                    if (!TextUtils.isEmpty(orderId)) {
                        mHeader.updateType(2);
                        mHeader.setRightImage(R.drawable.icon_add_right);
                        mHeader.setImgClickListener(new ImgClickListener() {

                            @Override
                            public void clicked(boolean isLeft) {
                                IntentUtils.startAddBankCardActivity(mCid, null, LoanBankCardManagerActivity.this, channelType, mName, REQ_CODE_ADDBANKCARD, orderId, applSeq);
                            }
                        });
                    }
                    // Reached whenever the body parsed, including a non-zero `code`, so the
                    // loading state is cleared even when the server reported an error.
                    mEmptyView.loadSucc();
                } else {
                    // Only a body that Gson turned into null reaches here; it shows the retry
                    // state.
                    if (!isFinishing()) {
                        initErrorStatus("请求获取数据失败~！");
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    initErrorStatus("请求获取数据失败~！");
                }
                Logger.d("请求失败了~！", "TA");

                hideLoadingDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Puts the empty view into its error state. Its retry button sets loading again and repeats
     * `requestCardList`, and this can repeat any number of times.
     */
    private void initErrorStatus(String str) {
        mEmptyView.showErrorState();
        mEmptyView.setErrorTips(str);
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {

            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestCardList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both the confirm dialog and the item dialog so neither outlives the activity.
        hideDialogCfg();
    }

    /**
     * Closes any open dialog first, so at most one confirm is shown. Pressing OK sends the swap
     * request for the captured account and id.
     */
    private void showDialogCfg(final String acc, final int bank_id) {
        hideDialogCfg();
        mDialogCfg = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.updateType(LoanDialogConfirm.TYPE_BANKCARD_MANAGER);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object o, int actionCode) {
                requestChangeCard(acc,bank_id);
            }
        });

    }

    private void hideDialogCfg() {
        // Fields are cleared after cancelling, so a second call finds nothing to cancel.
        if (mDialogCfg != null) {
            mDialogCfg.cancel();
            mDialogCfg = null;
        }
        if (dialogBankManagerItem != null) {
            dialogBankManagerItem.cancel();
            dialogBankManagerItem = null;
        }
    }

    /**
     * 请求更换主卡
     */
    private void requestChangeCard(String acc, int bank_id) {
        showLoading(getResources().getString(R.string.loan_common_req));
        PostRequest request = new PostRequest();
        request.getParams().put("bankId", bank_id);
        request.getParams().put("bankAccount", acc);
        request.getParams().put("channelType", channelType);
        request.setBaseUrl(Common.URL_CHANGE_BANKCARD_MAIN_NEW);
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String s, Type t) {
                Logger.d("服务器返回数据：" + s, "TAG");
                return s;
            }

            @Override
            public void onSuccess() {
                if (isFinishing())
                    return;
                hideLoadingDialog();
                BaseEntity entity = new Gson().fromJson(getActModel(), BaseEntity.class);
                if (entity != null) {
                    if (entity.code.equals("0")) {
                        String str_succ = getResources().getString(R.string.loan_common_operation_succ);
                        showToast(str_succ);
                        // Reloads through the same path as a pull refresh, so the new deduction
                        // card is taken from the server and not changed locally.
                        refreshListener.onRefresh(null);
                    } else {
                        showToast(entity.msg);
                    }
                } else {
                    if (!isFinishing()) {
                        // Only a reply that parsed to null reaches this fixed toast; network
                        // failures go to `onError`.
                        showToast("获取验证码失败~！");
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

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `requestCode` is checked; `resultCode` and `data` are ignored, so a cancelled child
        // screen also takes its branch.
        switch (requestCode) {
            case REQ_CODE_ADDBANKCARD: // 添加银行卡，请求再次获取卡列表
                // From the apply page, a returned add closes this screen with `RESULT_OK`. From
                // any other source it falls through to the reload below.
                if(src == SRC_APPLY_PAGE){
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            case REQ_CODE_ALTERBANKCARD: // 修改银行卡，请求再次获取卡列表
                // Shows the loading dialog because the list callback hides it when it finishes.
                showLoading(getResources().getString(R.string.loan_common_req));
                requestCardList();
                break;
            // `CARDMANAGER_REQUEST`, 5123 and any other code all just close this screen.
            case CARDMANAGER_REQUEST:
                finish();
                break;
            case 5123:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With request code 10010 a click closes the screen. Otherwise it opens the contact screen
        // with `CARDMANAGER_REQUEST`, and that result closes this screen in `onActivityResult`.
        if (mRequestCode == 10010) { // 直接关闭
            finish();
        } else {
            IntentUtils.startContactActivity(mCid, mResource, this, CARDMANAGER_REQUEST);
        }
    }
}
