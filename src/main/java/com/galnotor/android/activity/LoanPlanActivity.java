/*
 * Lists the repayment installments of one loan, identified by "key_lid", in a RecyclerView with
 * pull-to-refresh, and starts the payment screen for a chosen bill. The bill list is requested in
 * onPostResume whenever mTop is true, and getResponse replaces mData and builds a new adapter, or
 * leaves the empty view showing. mTop gates reloading: a payment result of 10 clears it so coming
 * back does not reload, and any scroll inside the swipe layout sets it again. A row click either
 * opens payment for that bill or shows a dialog with the installment's due and paid details.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.adapter.LoanPlanAdapter;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.MySwipeRefreshLayout;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialogConfirmProduct;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.entity.MyLoanEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqMyLoanEntity;
import com.galnotor.android.http.rsp.BankCardApplyRspEntity;
import com.galnotor.android.http.rsp.RspLoanListEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.RecyclerViewItemClickListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class LoanPlanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener, ViewTreeObserver.OnScrollChangedListener,IResponseCallBack {

    /**
     * Replaced by the server list on each successful load; adapter positions index into it, so it
     * must hold the same items, in the same order, as the adapter's list.
     */
    private RecyclerView mRecyclerView;
    private ArrayList<MyLoanEntity> mData = new ArrayList<>();
    private BlankEmptyView mBlankView;
    private MySwipeRefreshLayout mSwipeRoot;

    private LoanDialogConfirmProduct mDialog;// 还款计划内容

    /**
     * Starts true so the first onPostResume loads the list; false disables pull-to-refresh and
     * skips the reload on resume.
     */
    private boolean mTop = true;
    private String mLid;
    /**
     * Passed through unchanged to the payment screen.
     */
    private String channelType;//标的供应方

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_plan);
        // Each response callback calls hideLoadingDialog, so this loading indicator lasts until
        // the first bill response or error.
        showLoading();
        initExtra();
        initView();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, including the return from the payment screen; onActivityResult
        // runs before it, so the mTop value set there decides here whether the list reloads. For
        // example, after resultCode 10 it is false and nothing is requested.
        if(mTop){
            mSwipeRoot.setEnabled(true);
            requestLoanBill();
        }else{
            mSwipeRoot.setEnabled(false);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mLid = intent.getStringExtra("key_lid");
            channelType = intent.getStringExtra("channelType");
        }
    }

    /**
     * 请求我的借款
     */
    private void requestLoanBill() {
        ReqMyLoanEntity entity = new ReqMyLoanEntity();
        entity.lid = mLid;
        HttpRequestManager.getInstance().request(ReqNoCommon.LOAN_BILL_REQ_NO, this, entity, this);
    }

    private void initView() {
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_view_loan_plan);

        DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.header_loan_plan);
        headerView.updateType(1);
        headerView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
        headerView.setTitle(getResources().getString(R.string.pay_plan_title));

        mSwipeRoot = (MySwipeRefreshLayout) findViewById(R.id.swipe_root_loan_plan);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_loan_plan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        CharSequence text = getResources().getString(R.string.loan_plan_no_data_hint);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The grey colour and the size span both cover the first 8 characters of the no-data hint.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.no_data_text_size)), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Until a non-empty response arrives, the no-data hint is shown and the list is hidden.
        mBlankView.showNoState(style);
        mSwipeRoot.setVisibility(View.GONE);
    }

    private void setView() {
        // The adapter gets a copy of mData, and each successful load creates a new adapter; row
        // clicks still read from mData by position.
        ArrayList<MyLoanEntity> datas = new ArrayList<>();
        if (mData.size() > 0) {
            datas.addAll(mData);
            LoanPlanAdapter myLoanAdapter = new LoanPlanAdapter(datas, this, this);
            myLoanAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(myLoanAdapter);
        }else{
            mBlankView.setVisibility(View.VISIBLE);
            mSwipeRoot.setVisibility(View.GONE);
        }
    }

    private void setLisenter() {
        // Registered only after a non-empty load, so pull-to-refresh and the scroll hook are not
        // connected before then; this runs on every successful load.
        mSwipeRoot.setOnRefreshListener(this);
        mSwipeRoot.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull sends the same bill request; getResponse stops the spinner.
        requestLoanBill();
    }

    /**
     * 显示还款计划的Dialog
     *
     * @param entity
     */
    private void showConfirmDialog(MyLoanEntity entity) {
        // TYPE_LOAN_PLAN_HAD selects the plan layout: the amount due with its due date, then the paid
        // amount with its bank details.
        mDialog = new LoanDialogConfirmProduct(this, R.style.MyDialogBg, 0);
        // The dialog is shown before its content is set; the OK button only closes it.
        mDialog.show();
        mDialog.setTitle(entity.installment);
        mDialog.showType(LoanDialogConfirmProduct.TYPE_LOAN_PLAN_HAD);
        //待还
        mDialog.setLoanPlanShouldContent(entity.repay_need, entity.should_repay_date);
        //已还
        mDialog.setLoanPlanHadContent(entity.repaid, entity.repay_date, entity.repay_bank_name, entity.repay_bank_account);

        mDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int type) {
                super.btnOk(object, type);
                hideConfirmDialog();
            }
        });
    }

    /**
     * 隐藏确认款项弹窗
     */
    private void hideConfirmDialog() {
        // Nulling the field turns later calls, such as the one in onDestroy, into no-ops.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideConfirmDialog();
    }

    @Override
    public void clickListener(View v, int pos) {
        // The pay button in a row starts payment for that bill; any other click in the row opens
        // the details dialog.
        if (v.getId() == R.id.btn_loan_plan_pay) {
            String la = LBSController.getInstance().getLa();
            String lo = LBSController.getInstance().getLo();
            LoanEPayRechargeParaEntity entity = new LoanEPayRechargeParaEntity();
            try {
                entity.lid = mLid;
                entity.bill_id = mData.get(pos).bill_id;

                // Passed to the payment screen as -1; no other value is set here.
                int loanType = -1;

                String loan_money = mData.get(pos).repay_need;

                // Request code 1111; onActivityResult does not check the request code, so only
                // resultCode decides what happens next.
                IntentUtils.startLoanEPayRechargeActivity(channelType, loan_money, loanType, entity, this, la, lo, 1111);
            }catch (Exception e){
                // Any exception thrown while the entity is built, such as a position outside
                // mData, is shown as a toast.
                showToast(e.getMessage());
            }
        } else {
            showConfirmDialog(mData.get(pos));
        }
    }

    private void payMoney() {
        showLoading();
        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("orderId", mLid);
        int uid = LoginController.getInstance().getLoginInfo().uid;
        postRequest.getParams().put("uid", uid);
        postRequest.setBaseUrl(Common.TEST_URL + "/front/payBackMoney/id");
        postRequest.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String response, Type why) {
                Logger.d("服务器返回数据："+response,"TAG");
                return response;
            }

            @Override
            public void onSuccess() {
                BankCardApplyRspEntity entity = new Gson().fromJson(getActModel(), BankCardApplyRspEntity.class);
                hideLoadingDialog();
                if(entity != null && entity.code.equals("0")){
                    if(!isFinishing()) {
                        showToast("还款成功!");
                        mTop = true;
                        mSwipeRoot.setEnabled(true);
                        requestLoanBill();
                    }
                }else{
                    if(!isFinishing()) {
                        showToast(entity.msg);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if(!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！","TA");
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK sets mTop, shows the "pay_result" text and starts the spinner; the reload
        // itself comes from onPostResume. resultCode 10 clears mTop and shows the cancel message.
        // Other codes leave mTop unchanged.
        if (resultCode == RESULT_OK) {
            mTop = true;
            if(data != null) {
                showToast(data.getExtras().getString("pay_result"));
            }
            mSwipeRoot.setRefreshing(true);
        }else if(resultCode == 10){
            mTop = false;
            showToast(getResources().getString(R.string.pay_cancel));
        }
    }

    @Override
    public void onScrollChanged() {
        // Any scroll change in the swipe layout's view tree turns refreshing back on, which undoes
        // the effect of a cancelled payment.
        mTop = true;
        mSwipeRoot.setEnabled(true);
    }

    @Override
    public void getResponse(int requestNo, JSONObject data) {
        hideLoadingDialog();
        if(requestNo == ReqNoCommon.LOAN_BILL_REQ_NO){
            RspLoanListEntity listRsp = new RspLoanListEntity(data,requestNo);
            // The spinner stops whether or not the load succeeded.
            mSwipeRoot.setRefreshing(false);
            // The list is shown only with a success flag, a non-null entity and at least one bill.
            if(listRsp.isSucc && listRsp.mEntity != null && listRsp.mEntity.loan_bill.size() > 0){
                mData = listRsp.mEntity.loan_bill;
                mBlankView.loadSucc();
                mSwipeRoot.setVisibility(View.VISIBLE);
                setView();
                setLisenter();
            }else{
                // Otherwise the blank view stays visible with its current text and the list stays
                // hidden.
                mBlankView.setVisibility(View.VISIBLE);
                String noData = getResources().getString(R.string.order_no_data_hint);
                SpannableString noDataString = new SpannableString(noData);
                noDataString.setSpan(new StyleSpan(Typeface.BOLD), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataString.setSpan(new UnderlineSpan(), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 13, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataString.setSpan(new RelativeSizeSpan(2f), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBlankView.setVisibility(View.VISIBLE);
                mSwipeRoot.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getException(int requestNo, String errMsg) {
        // Errors are only toasted; the views keep their current state.
        hideLoadingDialog();
        showToast(errMsg);
    }
}
