/*
 * Shows a checklist of the user's profile data (identity, bank card, contacts, work or degree,
 * location, phone book), marks each row done or not done from a server status call, and opens the
 * matching editing screen when a row is tapped. onCreate reads the id into cid, refresh() sends
 * the identity request, and getResponse parses it, stores the entity and two gating flags, then
 * calls fillVal, which reveals the rows and sets each row's state in initParams. The row click
 * handlers read orderId and channelType from that stored entity, so they depend on a prior
 * successful response. When an editing screen returns, onActivityResult either runs refresh()
 * again or marks the location row done directly.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.CashDataCheckItemView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LoanNewController;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.dialog.LoanDialogConfirmSingle;
import com.galnotor.android.entity.IdentityEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanVApplyEntity;
import com.galnotor.android.file.LoanSharePreApply;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqIdentityEntity;
import com.galnotor.android.http.rsp.LoanRspPreInfoEntity;
import com.galnotor.android.http.rsp.RspIdentifyEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanPhoneUtil;
import com.galnotor.common.common.ReqNoCommon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the response callback itself, so refresh() passes this activity as the listener and
 * results arrive through getResponse or getException.
 */
public class LoanDataCheckActivity extends LoanBaseLoanNewActivity implements IResponseCallBack {

    private ScrollView mScrollView;
    private CashDataCheckItemView itemIdentity;
    private CashDataCheckItemView itemBankCard;
    private CashDataCheckItemView itemFriends;
    private CashDataCheckItemView itemDegree;
    private CashDataCheckItemView itemLoc;
    private CashDataCheckItemView itemContactList;
    private CashDataCheckItemView itemSesame;
    private BlankEmptyView mEmptyView;

    private String loanType;
    private boolean showFlag = true;
    /**
     * Key passed to every launched editing screen and to the local apply cache; set to an empty
     * string rather than null when the intent carries neither id extra.
     */
    private String cid = "";
    private boolean isLocClick = false;
    /**
     * Gates only the bank-card row; every other row is gated by mIsLoaning instead.
     */
    private boolean bankDisable;
    /**
     * Last successfully parsed identity status; replaced on each successful refresh and read by
     * the row handlers for orderId and channelType.
     */
    private IdentityEntity entity;
    private LoanRspPreInfoEntity mRspEntity;
    private Map<Integer, Integer> mReqList = new HashMap<>();
    private final int REQ_CODE_BIND_CARD = 18;
    private final int REQ_CODE_PERMISSION = 25;
    private final int REQ_CODE_CAMMERA = 32;
    /**
     * Request code for the editing screens whose return triggers a full status refetch in
     * onActivityResult.
     */
    public static final int DATA_CHECK_REQUEST = 10010;
    /**
     * Request code for the location screen; its return marks the location row done without a
     * network call.
     */
    public static final int DATA_CHECK_LOCATION_REQUEST = 10011;

    private final int FLAG_SHOW_LOADING = 0x100;
    private final int FLAG_HIDE_LOADING = 0x101;
    private final int FLAG_CONTACT_LIST_EMPTY = 0x102;

    private LoanDialogConfirmSingle mDialogCfg;
    private LoanDialogConfirm mDialogPer;
    private boolean mIsLoaning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity_datacheck_layout);
        // The LID extra wins and the PUBLICK extra is the fallback, e.g. an intent with only
        // PUBLICK "abc" gives cid "abc" and one with neither gives "".
        String lid = getIntent().getStringExtra(IntentUtils.PARA_KEY_LID);
        if (lid == null) {
            lid = getIntent().getStringExtra(IntentUtils.PARA_KEY_PUBLICK);
        }
        cid = lid == null ? "" : lid;
        // The status request is started here, and initLayout then hides the scroll view, so the
        // rows stay out of sight until fillVal reveals them.
        refresh();
        initLayout();
        //恢复状态且内存中没有申请信息时，延时从本地缓存加载申请信息
        if (savedInstanceState != null
                && LoanNewController.getInstance().getVLoanApplyEntity() == null) {
            delayTask();
        }
    }

    private void delayTask() {
        // The cached apply entity is loaded through Global.postDelay rather than inline in
        // onCreate.
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                LoanSharePreApply pre = new LoanSharePreApply();
                LoanVApplyEntity entity = pre.loadVEntity(cid, "");
                // The controller is updated only when the cache returns an entity, so a cache miss
                // leaves it unchanged.
                if(null != entity) {
                    LoanNewController.getInstance().setVLoanApplyEntity(entity, false);
                }
            }
        });
    }

    private void refresh() {
        // Both response paths, getResponse and getException, call hideLoadingDialog, so every
        // request started here closes its loading indicator.
        showLoading();
        ReqIdentityEntity entity = new ReqIdentityEntity();
        // The activity is passed both as the context and as the response callback.
        HttpRequestManager.getInstance().request(ReqNoCommon.IDENTIFY_REQ_NO, this, entity, this);
    }

    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1); // 更新模式
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // The back button reports RESULT_CANCELED to the caller before closing.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        header.setTitle(getResources().getString(R.string.cash_data_title));
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        itemIdentity = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_identity);
        itemIdentity.updateType(1);
        itemIdentity.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {
                // Editing is refused with a toast when the last successful response had
                // user_loaning set.
                if(mIsLoaning) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    IntentUtils.startLoanIDActivity(
                            LoanDataCheckActivity.this,
                            cid,
                            true,
                            entity.orderId,
                            null,
                            entity.channelType,
                            DATA_CHECK_REQUEST);
                }
            }
        });

        itemBankCard = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_bandcard);
        itemBankCard.updateType(3);
        itemBankCard.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {

                // This row checks user_bank_disable instead of user_loaning, so it can be blocked
                // or open independently of the loan state.
                if(bankDisable) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    IntentUtils.startLoanBankCardManagerActivity(
                            entity.orderId,
                            null,
                            cid,
                            null,
                            null,
                            entity.channelType,
                            LoanDataCheckActivity.this,
                            "",
                            0,
                            DATA_CHECK_REQUEST);

                }
            }
        });
        itemFriends = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_friends);
        itemFriends.updateType(4);
        itemFriends.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {

                if(mIsLoaning) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    IntentUtils.startContactActivity(cid, LoanDataCheckActivity.this, true, entity.orderId, null, entity.channelType, DATA_CHECK_REQUEST);
                }
            }
        });
        itemDegree = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_degree);
        itemDegree.updateType(5);
        itemDegree.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {

                if(mIsLoaning) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    IntentUtils.startLoanDegreeActivity(
                            cid,
                            null,
                            LoanDataCheckActivity.this,
                            true,
                            entity.orderId,
                            null,
                            entity.channelType,
                            DATA_CHECK_REQUEST);
                }
            }
        });

        itemLoc = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_location);
        itemLoc.updateType(8);
        itemLoc.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {

                if(mIsLoaning) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    // The location row needs all four location and Wi-Fi permissions; any missing
                    // ones are requested with REQ_CODE_PERMISSION, and onRequestPermissionsResult
                    // continues to the location screen once all are granted.
                    List<String> noPer = checkPermission(perLocation);
                    if (noPer.size() > 0) {
                        requestPer(noPer, REQ_CODE_PERMISSION);
                    } else {
                        IntentUtils.startLocationActivity(cid, null, LoanDataCheckActivity.this, DATA_CHECK_LOCATION_REQUEST);
                    }
                }
            }
        });

        itemContactList = (CashDataCheckItemView) findViewById(R.id.cash_datacheck_item_contactlist);
        itemContactList.updateType(6);
        itemContactList.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {

                if(mIsLoaning) {
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                } else {
                    IntentUtils.startSupplyContactActivity(cid, null, LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
                }
            }
        });

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyveiw);
        // The rows stay hidden until fillVal runs after a successful response.
        mScrollView.setVisibility(View.GONE);
    }
    /**
     * Also used by initParams, so the location row's done state comes from these permissions and
     * not from a server flag.
     */
    private String[] perLocation = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    private boolean mHasCard = false;
    private void initParams(IdentityEntity entity) {

        // Each server flag counts as complete only when it equals 2; any other value, such as 0 or
        // 1, shows the row as not done.
        if(entity.user_real == 2) {
            itemIdentity.updateTailContent(true);
        } else {
            itemIdentity.updateTailContent(false);
        }

        mHasCard = (entity.user_bank == 2);
        itemBankCard.updateTailContent(mHasCard);
        if(entity.user_contact == 2) {
            itemFriends.updateTailContent(true);
        } else {
            itemFriends.updateTailContent(false);
        }

        if(entity.user_work == 2) {
            itemDegree.updateTailContent(true);
        } else {
            itemDegree.updateTailContent(false);
        }

        // With even one of the four permissions missing, the location row is shown as not done.
        if (checkPermission(perLocation).size() > 0) {
            itemLoc.updateTailContent(false);
        } else {
            itemLoc.updateTailContent(true);
        }

        if(entity.user_phonebook == 2) {
            itemContactList.updateTailContent(true);
        } else {
            itemContactList.updateTailContent(false);
        }
    }

    private void fillVal(IdentityEntity entity) {
        mScrollView.setVisibility(View.VISIBLE);
        // Switches the empty view to its loaded state so it stops showing loading or error content
        // once data is filled.
        mEmptyView.loadSucc();
        initParams(entity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled editing screen triggers a fresh status
        // request.
        if(requestCode == REQ_CODE_BIND_CARD || requestCode == DATA_CHECK_REQUEST) {
            // 重新请求接口刷新状态
            refresh();
        } else if (requestCode == DATA_CHECK_LOCATION_REQUEST) {
            // Marks the location row done on any return from the location screen, whatever the
            // result code, without rechecking permissions.
            itemLoc.updateTailContent(true);
        }
    }

    private void showDialogCfg(int type, boolean isSucc) {
        // Any dialog still held is dismissed first, so at most one is tracked in mDialogCfg; its
        // OK button only closes it.
        hideDialogCfg();
        mDialogCfg = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.updateType(type);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {
                hideDialogCfg();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQ_CODE_PERMISSION) {
            // The result of the location request made by the location row.
            if(isAllPerGranted(perLocation)) {
                IntentUtils.startLocationActivity(cid, null, LoanDataCheckActivity.this, DATA_CHECK_LOCATION_REQUEST);
            } else {
                // 位置授权处理
                showDialogCfg(LoanDialogConfirmSingle.TYPE_PERMISSION_LOCATION, false);
            }
        }
    }

    private void showDialogCfgPer() {
        // Builds the camera permission prompt: OK requests camera permission with REQ_CODE_CAMMERA
        // only if it is still missing, and cancel closes this screen with RESULT_CANCELED.
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PERMISSION_CAMMERA);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int which) {
                List<String> noPer = checkPermission(perCammera);
                if (noPer.size() > 0) {
                    requestPer(noPer, REQ_CODE_CAMMERA);
                }
            }

            @Override
            public void btnCancle() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void hideDialogCfgPer() {
        if(mDialogPer != null) {
            mDialogPer.cancel();
            // Clearing the field makes repeated calls, including the one from onDestroy, do
            // nothing.
            mDialogPer = null;
        }
    }

    private void hideDialogCfg() {
        if(mDialogCfg != null) {
            mDialogCfg.dismiss();
            mDialogCfg = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed here so neither outlives the activity's window.
        hideDialogCfg();
        hideDialogCfgPer();
    }

    private final String KEY_CONTACT_LIST = "key_contact_list";
    private LoanPUserInfoEntity mContactListEntity;

    private String[] perContactList = new String[]{
        Manifest.permission.READ_CONTACTS,
    };

    private String[] perCammera = new String[]{
        Manifest.permission.CAMERA,
    };

    /**
     * Created with the no-argument constructor, so messages are handled on the thread that created
     * the activity; only FLAG_CONTACT_LIST_EMPTY is acted on, showing the contact permission
     * dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == FLAG_CONTACT_LIST_EMPTY) {
                showDialogCfg(LoanDialogConfirmSingle.TYPE_PERMISSION_CONTACT, false);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when non-null; onRestoreInstanceState reads it back only when the key is
        // present, so the field otherwise stays null.
        if(mContactListEntity != null) {
            outState.putSerializable(KEY_CONTACT_LIST, mContactListEntity);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey(KEY_CONTACT_LIST)) {
            mContactListEntity = (LoanPUserInfoEntity) savedInstanceState.getSerializable(KEY_CONTACT_LIST);
        }
    }

    private Runnable rUploadContact = new Runnable() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            // An empty phone book scan posts FLAG_CONTACT_LIST_EMPTY so the contact permission
            // dialog is shown through mHandler; otherwise the contact screen opens with
            // DATA_CHECK_REQUEST.
            if (LoanPhoneUtil.listAllPhoneUserV2(LoanDataCheckActivity.this).size() <= 0) {
                msg.what = FLAG_CONTACT_LIST_EMPTY;
                mHandler.sendMessage(msg);
                return;
            }
            IntentUtils.startContactActivity(cid, LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
        }
    };

    @Override
    public void getResponse(int reqNo, JSONObject jsonObject) {
        // The loading indicator is closed before reqNo is checked, so any response closes it.
        hideLoadingDialog();

        if (reqNo == ReqNoCommon.IDENTIFY_REQ_NO) {
            RspIdentifyEntity entity = new RspIdentifyEntity(jsonObject, reqNo);
            // Success needs both the success flag and a non-null payload; the entity and both
            // gating flags are stored before fillVal so the row handlers see the new values.
            if (entity.isSucc && entity.mEntity != null) {
                this.entity = entity.mEntity;
                mIsLoaning = entity.mEntity.user_loaning;
                bankDisable = entity.mEntity.user_bank_disable;
                fillVal(entity.mEntity);
            } else {
                // On failure the empty view shows the server message and a toast appears, but the
                // scroll view is not hidden, so rows filled by an earlier success stay visible.
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setErrorTips(entity.msg);
                showToast(getResources().getString(R.string.loan_common_req_failure));
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        // Only closes the loading indicator and shows the message; neither view's visibility
        // changes, so a failure on the first load leaves the rows hidden.
        hideLoadingDialog();
        showToast(msg);
    }
}
