/*
 * Shows one loan order, identified by the "key_lid" intent extra, and lets the user act on it.
 * onCreate reads that id, binds the views, wires the listeners, shows loading and requests the
 * detail. The result comes back through getResponse, which shows or hides the card, edit and
 * resend panels by status and then calls setDetail. setDetail fills the text views and stores
 * applSeq, channelType, oid, the contract op and URL, and the repay text, all of which onClick
 * reads later. The page reloads on swipe, on any activity result, and in onResume while autoLoad
 * is set. Resubmitting the order goes through a separate PostRequest in sendMsg.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.DialogConfirmNormal;
import com.galnotor.android.entity.OrderDetailEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqOrderDetailEntity;
import com.galnotor.android.http.rsp.BankCardApplyRspEntity;
import com.galnotor.android.http.rsp.RspOrderDetailEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.DisplayUtils;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.StrUtil;
import com.galnotor.common.common.ReqNoCommon;
import com.galnotor.common.util.DeviceUtil;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IResponseCallBack {
    private DaShengHeaderView mHeader;
    private NestedScrollView mScrollRoot;
    private TextView mTvOrderDetailTitle;
    private TextView mTvOrderDetailOverdueRecall;
    private TextView mTvOrderDetailNo;
    private TextView mTvSchoolName;
    private TextView mTvOrderDetailFee;
    private TextView mTvOrderTimes;
    private ConstraintLayout mViewLoanPlan;
    private ConstraintLayout mViewLoanCard;
    private ConstraintLayout mViewLoanEdit;
    private ConstraintLayout mViewLoanSenMsg;
    private SwipeRefreshLayout mSwipeRoot;
    private TextView mTvMsgSchoolName;
    private TextView mTvMsgBorrowMoney;
    private TextView mTvMsgBorrowTimes;
    private TextView mTvMsgBorrowPeopleName;
    private TextView mTvMsgBorrowPhone;
    private TextView mTvMsgPayBank;
    private TextView mTvMsgBorrowTime;
    private TextView mTvMsgSupply;
    private TextView mTvProtocol;
    /**
     * Order id from the intent; it is sent with every detail request, the resubmit post and each
     * screen started from here.
     */
    private String mLid;
    private DialogConfirmNormal mNormalDialog;
    /**
     * Status description from the last response; onScrollChange shows it as the header title once
     * the page has scrolled far enough.
     */
    private String mStatus;
    private String applSeq;
    private String channelType;
    private String oid;
    private TextView mTvMark;
    private ImageView mIvArrow;
    /**
     * Repay-plan text rebuilt by setDetail and shown by the overdue dialog; it stays empty until
     * the first successful response.
     */
    private String mContent = "";

    /**
     * Last non-empty contract_op received; onClick uses it to pick how the protocol link opens.
     */
    private String mContractOp;
    /**
     * Request code used when launching the loan-apply and add-card screens, though
     * onActivityResult refreshes without checking the code.
     */
    public static final int ORDER_DETAIL_REQUEST = 1612;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views are bound before setListener because it registers on those fields, and the request
        // goes out last since its response writes into them.
        initData();
        initView();
        setListener();
        showLoading();
        requestDetail();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mLid = intent.getStringExtra("key_lid");
        }
    }

    private void requestDetail() {
        ReqOrderDetailEntity reqOrderDetailEntity = new ReqOrderDetailEntity();
        reqOrderDetailEntity.lid = mLid;
        Logger.d("mLid = %s", mLid, "TAG");
        // The activity is both the caller and the IResponseCallBack, so the result arrives in
        // getResponse or getException tagged ORDER_DETAIL_REQ_NO.
        HttpRequestManager.getInstance().request(ReqNoCommon.ORDER_DETAIL_REQ_NO, this, reqOrderDetailEntity, this);
    }

    private void initView() {
        mSwipeRoot = findViewById(R.id.swipe_root_detail);
        mHeader = findViewById(R.id.header_order_detail);
        mHeader.updateType(1);
        String title = getResources().getString(R.string.order_detail);
        mHeader.setTitle(title);
        mScrollRoot = findViewById(R.id.scrollView_detail);
        mTvOrderDetailTitle = findViewById(R.id.tv_order_detail_title);
        mTvOrderDetailOverdueRecall = findViewById(R.id.tv_overdue_repay);
        mTvOrderDetailNo = findViewById(R.id.tv_order_detail_no);
        mTvSchoolName = findViewById(R.id.tv_order_detail_school_name);
        mTvOrderDetailFee = findViewById(R.id.tv_order_detail_fee);
        mTvOrderTimes = findViewById(R.id.tv_repay_times);
        mTvMsgSchoolName = findViewById(R.id.tv_school_name);
        mTvMsgBorrowMoney = findViewById(R.id.tv_borrow_money);
        mTvMsgBorrowTimes = findViewById(R.id.tv_borrow_times);
        mTvMsgBorrowPeopleName = findViewById(R.id.tv_borrow_people_name);
        mTvMsgBorrowPhone = findViewById(R.id.tv_borrow_phone_no);
        mTvMsgPayBank = findViewById(R.id.tv_pay_bank);
        mTvMsgBorrowTime = findViewById(R.id.tv_borrow_time);
        mTvMsgSupply = findViewById(R.id.tv_supply);
        mTvProtocol = findViewById(R.id.tv_borrow_protocol);
        mViewLoanPlan = findViewById(R.id.layout_repay_plan);
        mViewLoanCard = findViewById(R.id.layout_repay_plan2);
        mViewLoanEdit = findViewById(R.id.layout_edit_order);
        mViewLoanSenMsg = findViewById(R.id.layout_send_msg);
        mTvMark = findViewById(R.id.tv_remark);
        // The mTvMarkTitle field is declared further down, next to mContractUrl.
        mTvMarkTitle = findViewById(R.id.tv_remark_title);

        mIvArrow = findViewById(R.id.iv_repay_plan_show);
    }

    private void setListener() {
        mSwipeRoot.setOnRefreshListener(this);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mScrollRoot.setOnScrollChangeListener(this);
        mViewLoanPlan.setOnClickListener(this);
        mViewLoanCard.setOnClickListener(this);
        mViewLoanEdit.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mViewLoanSenMsg.setOnClickListener(this);
        mTvOrderDetailOverdueRecall.setOnClickListener(this);
    }

    /**
     * status must be non-null because it is compared with equals; the other fields go straight
     * into setText or format calls.
     */
    private void setDetail(OrderDetailEntity orderDetailEntity) {
        mContent = "";
        String status = orderDetailEntity.status;
        mStatus = orderDetailEntity.status_desp;
        mTvOrderDetailTitle.setText(orderDetailEntity.status_desp);
        mTvOrderDetailNo.setText(orderDetailEntity.lid);
        applSeq = orderDetailEntity.applSeq;
        channelType = orderDetailEntity.channelType;
        oid = String.valueOf(orderDetailEntity.oid);

        ArrayList<String> repayPlanList = orderDetailEntity.repay_desp;

        // Builds mContent by joining repay_desp; every entry except the last three is followed by
        // a blank line, and the last three by a single newline. For example, five entries a to e
        // give "a\n\nb\n\nc\nd\ne\n"; with three or fewer entries each line gets a single newline.
        if (repayPlanList != null && repayPlanList.size() > 0) {

            for (int i = 0; i < repayPlanList.size(); i++) {
                if (i < repayPlanList.size() - 3) {
                    mContent = mContent + repayPlanList.get(i) + "\n\n";
                } else {
                    mContent = mContent + repayPlanList.get(i) + "\n";
                }
            }

        }


        // The overdue-repay link appears only for status "11000" or "10000"; any other status
        // hides it.
        if (status.equals("11000") || status.equals("10000")) {
            mTvOrderDetailOverdueRecall.setVisibility(View.VISIBLE);
        } else {
            mTvOrderDetailOverdueRecall.setVisibility(View.GONE);
        }

        // The same formatted amount fills both the header fee view and the message section.
        String borrow = String.format(getResources().getString(R.string.order_detail_borrow), orderDetailEntity.borrow_money);

        mTvSchoolName.setText(orderDetailEntity.org_name);

        mTvOrderDetailFee.setText(borrow);
        mTvOrderTimes.setText(orderDetailEntity.loan_product);

        mTvMsgSchoolName.setText(orderDetailEntity.org_name);
        mTvMsgBorrowMoney.setText(borrow);

        // When repay_now is empty, the term line uses the one-argument format with installment
        // only; otherwise it uses the two-argument format with installment and repay_now.
        if (TextUtils.isEmpty(orderDetailEntity.repay_now)) {
            String repayTime = String.format(getResources().getString(R.string.order_detail_borrow_times), orderDetailEntity.installment);
            mTvMsgBorrowTimes.setText(repayTime);
        } else {
            String payTimes = String.format(getResources().getString(R.string.order_detail_borrow_times_need), orderDetailEntity.installment, orderDetailEntity.repay_now);
            mTvMsgBorrowTimes.setText(payTimes);
        }


        mTvMsgBorrowPeopleName.setText(orderDetailEntity.full_name);
        mTvMsgBorrowPhone.setText(orderDetailEntity.phone);

        // bank_name alone decides the card line, so an order with an account but no bank name
        // shows the no-card string.
        if (TextUtils.isEmpty(orderDetailEntity.bank_name)) {
            mTvMsgPayBank.setText(getResources().getString(R.string.loan_plan_no_card));
        } else {
            // The account number passes through StrUtil.hideBankNo before being shown next to the
            // bank name.
            String hideCardNo = StrUtil.hideBankNo(orderDetailEntity.bank_account);


            mTvMsgPayBank.setText(hideCardNo + "  " + orderDetailEntity.bank_name);
        }


        mTvMsgBorrowTime.setText(orderDetailEntity.create_time);
        mTvMsgSupply.setText(orderDetailEntity.resource_company);

        // Op "0" hides the protocol link. Ops "1" to "3" show it, with contract_button as its text
        // when that is non-empty, and store the contract URL. Other values leave the link as it
        // was, and an empty op hides it. mContractUrl keeps its previous value when the op is "0"
        // or unknown.
        if (!TextUtils.isEmpty(orderDetailEntity.contract_op)) {
            mContractOp = orderDetailEntity.contract_op;
            switch (mContractOp) {
                case "0":
                    mTvProtocol.setVisibility(View.GONE);
                    break;
                case "1":
                    if (!TextUtils.isEmpty(orderDetailEntity.contract_button)) {
                        mTvProtocol.setText(orderDetailEntity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = orderDetailEntity.contract;

                    break;
                case "2":
                    if (!TextUtils.isEmpty(orderDetailEntity.contract_button)) {
                        mTvProtocol.setText(orderDetailEntity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = orderDetailEntity.contract;

                    break;
                case "3":
                    if (!TextUtils.isEmpty(orderDetailEntity.contract_button)) {
                        mTvProtocol.setText(orderDetailEntity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = orderDetailEntity.contract;


                    break;
                default:
                    break;
            }
        } else {
            mTvProtocol.setVisibility(View.GONE);
        }

        //审核意见，为空时隐藏
        if (TextUtils.isEmpty(orderDetailEntity.audit_opinion)) {
            mTvMarkTitle.setVisibility(View.GONE);
            mTvMark.setVisibility(View.GONE);
        } else {
            mTvMark.setVisibility(View.VISIBLE);
            mTvMarkTitle.setVisibility(View.VISIBLE);
            mTvMark.setText(orderDetailEntity.audit_opinion);
        }


    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // The title switches once scrollY reaches the status bar height plus 32dp. For example, a
        // 72 px status bar and a 96 px result from dip2px give a threshold of 168 px.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        // Nested scrolling on the swipe layout is enabled only while the page sits exactly at the
        // top.
        if (scrollY == 0) {
            mSwipeRoot.setNestedScrollingEnabled(true);
        } else {
            mSwipeRoot.setNestedScrollingEnabled(false);
        }
        if (scrollY >= statusBarHeight + DisplayUtils.dip2px(this, 32.0F)) {
            mHeader.setTitle(mStatus);
        } else {
            String title = getResources().getString(R.string.order_detail);
            mHeader.setTitle(title);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by getResponse or getException, whichever handles the detail
        // request.
        requestDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_repay_plan:
                IntentUtils.startLoanPlanActivity(this, mLid, channelType);
                break;
            case R.id.layout_edit_order:

                // Setting autoLoad before launching makes onResume reload the detail when the user
                // comes back.
                autoLoad = true;
                IntentUtils.startLoanApplyActivity(oid, null, this, true, mLid, "", channelType, ORDER_DETAIL_REQUEST);
                break;
            case R.id.layout_repay_plan2:
                autoLoad = true;
                // Takes the borrower name shown on the page and falls back to the login nickname
                // when it is empty, as happens before the first response.
                String name = mTvMsgBorrowPeopleName.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    name = LoginController.getInstance().getNickName();
                }

                IntentUtils.startAddBankCardActivity("", null, this, channelType, name, ORDER_DETAIL_REQUEST, mLid, applSeq);
                break;
            case R.id.layout_send_msg:
                sendMsg();
                break;

            case R.id.tv_borrow_protocol:

                // Clicks are ignored until a response has supplied a contract op.
                if (!TextUtils.isEmpty(mContractOp)) {
                    // An empty contract address stops ops "1" and "2" with a toast; op "3" (video
                    // signing) does not use the address.
                    if (TextUtils.isEmpty(mContractUrl) && !mContractOp.equals("3")) {
                        // An empty contract URL stops ops "1" and "2"; op "3" opens the camera
                        // with the order id only.
                        showToast("协议地址为空");
                        return;
                    }

                    switch (mContractOp) {
                        case "1":
                            //打开新页面
                            IntentUtils.startWebViewActivity(this, mContractUrl, "");
                            break;
                        case "2":
                            //打开电子合同页面
                            String host = StrUtil.parsePageInfo("powerfulfin", mContractUrl);
                            // Only when StrUtil.parsePageInfo returns "loanconfirm" does it read
                            // the "url" parameter, decode it and open the contract page with
                            // request code 111; any other result does nothing. The one-argument
                            // URLDecoder.decode uses the platform default charset.
                            if (host.equals("loanconfirm")) {
                                String newContractName = (String) StrUtil.parseParas(mContractUrl).get("url");

                                String contractUrl = URLDecoder.decode(newContractName);

                                IntentUtils.startContractWebViewActivity(this, contractUrl, "", mLid, 111);


                            }

                            break;
                        case "3":
                            //打开相机页面
                            IntentUtils.startCameraActivity(this, mLid, 112);
                            break;
                        default:
                            break;
                    }
                }


                break;
            case R.id.tv_overdue_repay:
                // Before the first response mContent is empty, so the dialog shows no plan text.
                showDialog(mContent);
                break;
            default:
                break;
        }
    }

    private void sendMsg() {

        // Requires a non-null login info; its uid is posted together with the order id to
        // Common.URL_APPUSER_RESUBMIT.
        int uid = LoginController.getInstance().getLoginInfo().uid;
        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("orderId", mLid);
        postRequest.getParams().put("uid", uid);
        postRequest.setBaseUrl(Common.URL_APPUSER_RESUBMIT);
        postRequest.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String data, Type model) {
                Logger.d("服务器返回数据：" + data, "TAG");
                // Returns the raw body unchanged; onSuccess parses it with Gson itself.
                return data;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess() {
                hideLoadingDialog();
                // The UI is touched only while the activity is not finishing; the loading dialog
                // is hidden in every case.
                if (!isFinishing()) {
                    String json = getActModel();
                    // Gson returns null for a null or empty body, which the null checks below
                    // treat as a failure.
                    BankCardApplyRspEntity bankCardApplyRspEntity = new Gson().fromJson(json, BankCardApplyRspEntity.class);
                    // Only code "0" counts as success; the title is then replaced, and the edit
                    // and resend panels are hidden without reloading the detail.
                    if (bankCardApplyRspEntity != null && !TextUtils.isEmpty(bankCardApplyRspEntity.code) && bankCardApplyRspEntity.code.equals("0")) {
                        showToast("提交成功！");
                        //更改界面状态
                        mTvOrderDetailTitle.setText("订单已提交！");
                        mViewLoanEdit.setVisibility(View.GONE);
                        mViewLoanSenMsg.setVisibility(View.GONE);
                    } else {
                        // On failure, the server msg is shown if present, otherwise a generic
                        // error toast.
                        if (bankCardApplyRspEntity != null && !TextUtils.isEmpty(bankCardApplyRspEntity.msg)) {
                            showToast(bankCardApplyRspEntity.msg);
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
                    showToast("请求异常，请稍后重试！");
                }
            }
        });
    }

    private void showDialog(String content) {
        // Each call creates a new dialog and overwrites mNormalDialog; only the newest one can be
        // closed through hideDalog.
        mNormalDialog = new DialogConfirmNormal(this, R.style.MyDialogBg);
        mNormalDialog.show();
        String recall = getResources().getString(R.string.order_detail_overdue_recall);
        mNormalDialog.setTitle(recall);
        String confirmText = getResources().getString(R.string.pay_plan_title);
        mNormalDialog.setBtnOkText(confirmText);
        mNormalDialog.setContent(content);
        mNormalDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int which) {
                // The confirm button opens the repay-plan screen with the stored order id and
                // channel, then closes the dialog.
                IntentUtils.startLoanPlanActivity(OrderDetailActivity.this, mLid, channelType);
                hideDalog();
            }

        });
    }

    /**
     * Dismisses the dialog and clears the field, so calling it again does nothing.
     */
    private void hideDalog() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
    }

    /**
     * Set only by the edit and card clicks and cleared when a detail response arrives;
     * getException leaves it set, so a failed reload is repeated on the next resume.
     */
    private boolean autoLoad = false;

    @Override
    protected void onResume() {
        super.onResume();
        // autoLoad starts false, so the first onResume after onCreate does not send a second
        // request.
        if (autoLoad) {
            hideLoadingDialog();
            showLoading();
            requestDetail();
        }
    }

    private String mContractUrl;
    private TextView mTvMarkTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result code, including a cancelled result.
        requestDetail();
    }


    @Override
    public void getResponse(int reqNo, JSONObject data) {
        // The loading dialog is hidden for every request number, not just the detail request.
        hideLoadingDialog();

        if (reqNo == ReqNoCommon.ORDER_DETAIL_REQ_NO) {
            // autoLoad is cleared even when the response code is a failure.
            autoLoad = false;
            mSwipeRoot.setRefreshing(false);
            RspOrderDetailEntity rspOrderDetailEntity = new RspOrderDetailEntity(data, reqNo);
            // Only code 0 with a parsed entity updates the page; anything else shows the response
            // msg as a toast.
            if (rspOrderDetailEntity.code == 0 && (rspOrderDetailEntity.mEntity != null)) {
                String status = rspOrderDetailEntity.mEntity.status;
                // Panel visibility is set here from the same status field before setDetail runs.
                // "channel_apply_pass" shows the card panel, and "order_reject_wait_update" shows
                // the edit and resend panels.
                if (status.equals("channel_apply_pass")) {
                    //办卡
                    mViewLoanCard.setVisibility(View.VISIBLE);
                } else {
                    mViewLoanCard.setVisibility(View.GONE);
                }
                if (status.equals("order_reject_wait_update")) {
                    mViewLoanEdit.setVisibility(View.VISIBLE);
                    mViewLoanSenMsg.setVisibility(View.VISIBLE);
                } else {
                    mViewLoanEdit.setVisibility(View.GONE);
                    mViewLoanSenMsg.setVisibility(View.GONE);
                }
                setDetail(rspOrderDetailEntity.mEntity);
            } else {
                showToast(rspOrderDetailEntity.msg);
            }

        }
    }

    @Override
    public void getException(int reqNo, String err) {
        hideLoadingDialog();
        // Only the detail request stops the refresh spinner, but the error text is shown as a
        // toast for every request number.
        if (reqNo == ReqNoCommon.ORDER_DETAIL_REQ_NO) {
            mSwipeRoot.setRefreshing(false);
        }
        showToast(err);
    }
}
