/*
 * Runs a repayment flow on a transparent screen. On start it uses the order id from the intent to
 * fetch the user's bank cards and shows a card picker dialog. From the dialog the user can submit
 * a repayment with the chosen card, or open the add-bank-card screen, which reloads the list on
 * return. A payment SDK result (request 1001, result 1002) is reported to the server through
 * HttpRequestManager, which calls back into getResponse or getException here. The outcome reaches
 * the caller through setResult before the activity finishes.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.LoanDialogBankList;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.LoanDialogConfirmV2;
import com.galnotor.android.entity.LoanEPayRechargeEntity;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.entity.LoanPBankCardManagerMolde;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.entity.LoanPCalcEntity;
import com.galnotor.android.entity.LoanPRealEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqEPayReportEntity;
import com.galnotor.android.http.req.LoanReqPCalcEntity;
import com.galnotor.android.http.rsp.BankCardApplyRspEntity;
import com.galnotor.android.http.rsp.LoanRspCalcEntity;
import com.galnotor.android.http.rsp.LoanRspEPayReportEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registers itself as the IResponseCallBack for its HttpRequestManager calls; the card list and
 * repayment requests use inline PostRequest callbacks instead.
 */
public class LoanEPayRechargeActivity extends LoanBaseTaskActivity implements IResponseCallBack{

  /**
   * Used both as the request code when launching the add-bank-card screen and as the result code
   * returned to the caller when the dialog reports order 1.
   */
  private final int REQ_CODE_ADDBANKCARD = 10;
  /**
   * Only matched in onActivityResult, where it re-shows the dialog from the cached list fields.
   */
  private final int REQ_CODE_ADDBANKCARD_CFG = 11;


  /**
   * Filled from the "key_data" extra and null when that extra is absent; its lid is the order id
   * for both requests and its bill_id is sent as planId.
   */
  private LoanEPayRechargeParaEntity mEPayParaEntity;
  /**
   * Card holder's full name from the latest list response, passed on to the add-bank-card screen.
   */
  private String mName;
  private String money;
  private String repayNeed;

  /**
   * Captures the dialog's current selection just before another row is selected, so its flag can
   * be cleared first.
   */
  private LoanPBankEntity mEntitySelect;

  private int resourceType;

  private ArrayList<LoanPBankEntity> bankList;
  private LoanPCalcEntity mRopBankEntity;

  private LoanDialogBankList mDialogBankList;

  /**
   * Chooses the final toast and result after the report request; it is set from the SDK code, not
   * from the report's own outcome.
   */
  private boolean isPaySucc;

  private LoanDialogConfirmV2 mDialog;
  /**
   * SDK failure text that is later prefixed in brackets to the error toast.
   */
  private String mSDKErrorMsg;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.loan_activity_transparent_layout);

    // initExtras must run before the lid check below because it fills mEPayParaEntity.
    filterIntentInfo(getIntent());
    this.initExtras(getIntent());

    this.showLoading(this.getResources().getString(R.string.loan_common_req), false);
    // Without an order id no request can be built, so the loading is hidden and an exit dialog
    // shows the lid error.
    if (mEPayParaEntity != null && !TextUtils.isEmpty(mEPayParaEntity.lid)){
      this.requestCalc(mEPayParaEntity.lid);
    }else{
      hideLoadingDialog();
      this.showCFDialogExist(this.getResources().getString(R.string.loan_epay_recharge_lid_error_tips));
    }
  }

  private String channelType;

  private final String KEY_DATA = "key_data";

  private void initExtras(Intent intent){
    // Falls back to -1 when the extra is missing.
    resourceType = intent.getIntExtra("key_type", -1);
    if(intent.hasExtra(KEY_DATA)){
      mEPayParaEntity = (LoanEPayRechargeParaEntity)intent.getSerializableExtra(KEY_DATA);
    }
    channelType = intent.getStringExtra("channelType");
    // repayNeed becomes both the amount on the built entity and the text handed to the dialog.
    repayNeed = intent.getStringExtra("repayNeed");
  }

  /**
   * Posts channelType and orderId (the lid) as a JSON body to the bank card list endpoint;
   * reqEntity only carries the lid into orderId.
   */
  private void requestCalc(String lid){
    showLoading();
    LoanReqPCalcEntity reqEntity = new LoanReqPCalcEntity();
    reqEntity.lid = lid;
    PostRequest postRequest1 = new PostRequest();
    postRequest1.getParams().put("channelType", channelType);//渠道类型
    postRequest1.getParams().put("orderId", reqEntity.lid);//提单
    postRequest1.setBaseUrl(Common.URL_BANKCARDMANAGER_LIST_NEW);
    postRequest1.setParamsType(IPostRequest.ParamsType.Json);
    postRequest1.execute(new ModelRequestCallback<String>() {
              @Override
              protected String parseToModel(String body,Type type) {
                // Returns the raw body so onSuccess can fetch it through getActModel and parse it
                // with Gson itself.
                Logger.d("服务器返回数据："+body,"TAG");
                return body;
              }
              @Override
              public void onSuccess() {
                // The reply can arrive after the activity has started finishing, and returning
                // here keeps dialogs off a closing screen.
                if(LoanEPayRechargeActivity.this.isFinishing())return;
                hideLoadingDialog();
                Gson gson = new Gson();
                LoanPBankCardManagerMolde userInfo = gson.fromJson(getActModel(), LoanPBankCardManagerMolde.class);

                if (userInfo != null) {
                  // Only code "0" counts as success; any other code shows the server's msg in an
                  // exit dialog.
                  if(userInfo.code.equals("0")) {
                    if (userInfo.data != null) {
                      mName = userInfo.data.user_real.full_name;
                      if (userInfo.data.banks != null &&userInfo.data.banks.size()>0) {
                        // The add-card row is appended last, so index 0 stays a real card: a reply
                        // with 2 cards gives a 3-entry list whose first entry is the submit
                        // fallback.
                        userInfo.data.banks.add(LoanPBankEntity.getAddBankCardEntity());
                        LoanPCalcEntity mEntity = new LoanPCalcEntity();
                        mEntity.real = new LoanPRealEntity();
                        // mEntity.banks and the list handed to the dialog are the same list
                        // object, so the dialog and the fallback lookup see the same entries.
                        mEntity.banks = userInfo.data.banks;
                        mEntity.amount = repayNeed;
                        mEntity.real.full_name = userInfo.data.user_real.full_name;
                        LoanEPayRechargeActivity.this.showDialogBankList(mEntity, (ArrayList)userInfo.data.banks, repayNeed);

                      } else {
                        String tips = getResources().getString(R.string.loan_epay_recharge_banklist_empty);
                        LoanEPayRechargeActivity.this.showCFDialogExist(tips);

                      }
                    } else {
                      LoanEPayRechargeActivity.this.showCFDialogExist("系统异常！");
                    }
                  }else {
                    showCFDialogExist(userInfo.msg);
                  }
                }else {
                  if(!LoanEPayRechargeActivity.this.isFinishing()){
                    LoanEPayRechargeActivity.this.showCFDialogExist("系统异常！");
                  }
                }
              }

              @Override
              public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if(!LoanEPayRechargeActivity.this.isFinishing()){
                  LoanEPayRechargeActivity.this.showCFDialogExist("请求异常，请稍后重试！");
                }
              }
            });
  }

  /**
   * 请求还款
   */
  private void requestRepay(final String orderId, final String bankAccount, final int bankId) {
    // Reads the uid from the current login info at call time and sends it with the card and order
    // fields.
    this.showLoading(this.getResources().getString(R.string.loan_common_req));
    PostRequest postRequest1 = new PostRequest();
    postRequest1.getParams().put("bankAccount", bankAccount);//银行卡号
    postRequest1.getParams().put("bankId", bankId);//银行卡id
    postRequest1.getParams().put("orderId", orderId);//提单
    // planId is added only when the para entity exists.
    if (mEPayParaEntity != null)
      postRequest1.getParams().put("planId", mEPayParaEntity.bill_id);//账单id
    int uid = LoginController.getInstance().getLoginInfo().uid;
    postRequest1.getParams().put("uid", uid);
    postRequest1.setBaseUrl(Common.URL_ROP_PAY_NEW);
    postRequest1.setParamsType(IPostRequest.ParamsType.Json);
    postRequest1.execute(new ModelRequestCallback<String>() {
              @Override
              protected String parseToModel(String body,Type type) {
                Logger.d("服务器返回数据："+body,"TAG");
                return body;
              }
              @Override
              public void onSuccess() {
                if (LoanEPayRechargeActivity.this.isFinishing()) return;

                BankCardApplyRspEntity entity = new Gson().fromJson(getActModel(), BankCardApplyRspEntity.class);
                LoanEPayRechargeActivity.this.hideLoadingDialog();
                // Success needs both a parsed entity and code "0" and ends with RESULT_OK. A
                // failure keeps the activity open behind an exit dialog showing the server msg or
                // a fixed retry text.
                if (null != entity && entity.code.equals("0")) {
                  String tips = LoanEPayRechargeActivity.this.getResources().getString(R.string.loan_epay_recharge_succ);
                  LoanEPayRechargeActivity.this.showToast(tips);
                  LoanEPayRechargeActivity.this.setResult(RESULT_OK);
                  finish();
                } else {
                  LoanEPayRechargeActivity.this.showCFDialogExist(entity != null ? entity.msg : "请求失败！请重试！");
                }

              }

              @Override
              public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                Logger.d("请求失败了~！","TA");
                if(!LoanEPayRechargeActivity.this.isFinishing()){
                  LoanEPayRechargeActivity.this.hideLoadingDialog();
                  LoanEPayRechargeActivity.this.showCFDialogExist("请求失败！请重试！");
                }
              }
            });
  }

  private final String KEY_BANK_ENTITY = "key_bank_entity";
  private final String KEY_BANK_LIST = "key_bank_list";
  private final String KEY_MONEY = "key_money";

  /**
   * Dismisses any earlier dialog first, so a reload after adding a card does not stack dialogs.
   * The list and text are set only after the listener is attached.
   */
  private void showDialogBankList(final LoanPCalcEntity ropBankEntity, ArrayList<LoanPBankEntity> list, String rows){
    hideDialogBankList();
    mDialogBankList = new LoanDialogBankList(this, R.style.MyDialogBg,1);

    mDialogBankList.show();

    mDialogBankList.updateType(1);
    mDialogBankList.setIItemListener(new IDialogButtonListener() {
      @Override
      public void btnOk(Object action, int order) {
        // The order argument tells which action fired: 1 hands control back to the caller, 2
        // submits the repayment, and 3 is a tap on a row.
        if (order == 1) {
          LoanEPayRechargeActivity.this.hideDialogBankList();
          LoanEPayRechargeActivity.this.setResult(REQ_CODE_ADDBANKCARD);
          LoanEPayRechargeActivity.this.finish();
        } else if (order == 2) {
          if (mEPayParaEntity != null && !TextUtils.isEmpty(mEPayParaEntity.lid)){
            //提交还款

            int bankId;
            String bankAccountId;
            // With no explicit selection the first card is used; since the list was non-empty and
            // the add-card row went last, index 0 is a real card.
            if(mDialogBankList.getSelectBankEntity() != null){
              bankId = mDialogBankList.getSelectBankEntity().bank_id;
              bankAccountId = mDialogBankList.getSelectBankEntity().bank_account_full;
            }else{
              bankId = ropBankEntity.banks.get(0).bank_id;
              bankAccountId = ropBankEntity.banks.get(0).bank_account_full;
            }
            LoanEPayRechargeActivity.this.requestRepay(mEPayParaEntity.lid,bankAccountId,bankId);
          } else {
            String tips = LoanEPayRechargeActivity.this.getResources().getString(R.string.loan_epay_recharge_lid_error_tips);
            LoanEPayRechargeActivity.this.showToast(tips);
          }

        } else if (order == 3) {
          if (action instanceof LoanPBankEntity) {
            final LoanPBankEntity entity = (LoanPBankEntity) action;
            // A row with mType 1 opens the add-bank-card screen for this order with
            // REQ_CODE_ADDBANKCARD, so onActivityResult reloads the list when it returns.
            if (entity.mType == 1) {
              mEPayParaEntity.idCardName = ropBankEntity.banks.get(0).bank_name;
              IntentUtils.startAddBankCardActivity(mEPayParaEntity.lid, null, LoanEPayRechargeActivity.this,channelType,mName, REQ_CODE_ADDBANKCARD,mEPayParaEntity.lid,"");
              LoanEPayRechargeActivity.this.hideDialogBankList();
            } else{
              // Keeps a single selection by clearing the flag on the current choice before setting
              // it on the tapped row, then refreshing the dialog.
              mEntitySelect = mDialogBankList.getSelectBankEntity();
              if (mEntitySelect != null) mEntitySelect.vIsSelected = false;
              entity.vIsSelected = true;
              if(mDialogBankList != null)mDialogBankList.notifyDataChange();
            }
          }
        }
      }
    });
    mDialogBankList.setInfo(list,rows);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes the dialog and the activity with RESULT_CANCELED and consumes the event; other
    // keys go to the base class.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      LoanEPayRechargeActivity.this.hideDialogBankList();
      LoanEPayRechargeActivity.this.setResult(RESULT_CANCELED);
      LoanEPayRechargeActivity.this.finish();
      return true;
    }


    return super.onKeyDown(keyCode, event);
  }

  private void hideDialogBankList(){
    if(mDialogBankList != null){
      mDialogBankList.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);


    // Returning from the add-card screen reloads the list whatever the resultCode, so a newly
    // added card shows up in a fresh dialog.
    if (requestCode == REQ_CODE_ADDBANKCARD) {
      if (!TextUtils.isEmpty(mEPayParaEntity.lid)){
        this.requestCalc(mEPayParaEntity.lid);
      } else {
        hideLoadingDialog();
        this.showCFDialogExist(this.getResources().getString(R.string.loan_epay_recharge_lid_error_tips));
      }

    } else if (requestCode == REQ_CODE_ADDBANKCARD_CFG) {

      // Re-shows the dialog only when all three cached values are non-null.
      if (mRopBankEntity != null && bankList != null && money != null) {
        this.showDialogBankList(mRopBankEntity, bankList, money);
      }

    } else if(requestCode == 1001 && resultCode == 1002){
      // Drops any pending timeout message now that the SDK result has arrived.
      mHandler.removeMessages(FLAG_TIMEOUT);
      if(data != null){
        String responseCode = data.getStringExtra("code");
        String errorMsg = data.getStringExtra("message");
        Log.d("TAG", "[onActivityResult] code:"+responseCode+" msg:"+errorMsg);
        if(responseCode.equals("1")) {//支付成功
          isPaySucc = true;
          requestEpay(pEntity, true, false, errorMsg);
        }else {
          isPaySucc = false;
          boolean isCancel = false;
          if("-1".equals(responseCode)){
            //用户取消支付
            isCancel = true;
          }else if("10".equals(responseCode)){
            //按支付成功处理
            isPaySucc = true;
          }
          mSDKErrorMsg = errorMsg;
          requestEpay(pEntity, false,isCancel, errorMsg);
        }
      }
    }
  }


  /**
   * 上报电子还款结果：1 成功，2 失败，3 取消
   */
  private void requestEpay(LoanEPayRechargeEntity msg, boolean isSuccess,boolean isCancelPay,String msgBody) {
    // isSuccess wins over isCancelPay: (true, true) still sends 1, (false, true) sends 3 and
    // (false, false) sends 2. The response returns through getResponse under EPAY_REQ_NO.
    showLoading(getResources().getString(R.string.loan_common_req),false);
    LoanReqEPayReportEntity entity = new LoanReqEPayReportEntity();
    entity.moneyFen = msg.moneyFen;
    entity.tradeNo = msg.tradeNo;
    entity.message = msgBody;
    if (isSuccess)
    {
      entity.result = 1;
    }else{
      if (isCancelPay){
        entity.result = 3;
      }else{
        entity.result = 2;
      }
    }
    HttpRequestManager.getInstance().request(ReqNoCommon.EPAY_REQ_NO,this, entity, this);
  }


  @Override
  protected void onDestroy() {
    // Zero animations make the transparent activity appear and vanish without a transition; finish
    // and onPause do the same.
    overridePendingTransition(0, 0);
    super.onDestroy();
    // Dismisses the bank dialog so it is not left attached to a destroyed activity.
    hideDialogBankList();
  }
  @Override
  public void finish() {
    overridePendingTransition(0, 0);
    super.finish();

  }

  @Override
  protected void onPause() {
    overridePendingTransition(0, 0);
    super.onPause();
  }

  @Override
  public void getResponse(int requestCode,final JSONObject response) {
    // Hides the loading before dispatching on requestCode, so every branch starts with the
    // indicator gone.
    hideLoadingDialog();
    // Same handling as the list callback, but built from a parsed LoanRspCalcEntity, and the
    // amount shown comes from the response instead of repayNeed.
    if (requestCode == ReqNoCommon.PAY_CALC_REQ_NO) {
      LoanRspCalcEntity entity = new LoanRspCalcEntity(response, ReqNoCommon.PAY_CALC_REQ_NO);
      final LoanPCalcEntity mEntity = entity.mEntity;

      if (entity.isSucc && mEntity != null) {
        if(mEntity.real != null)
          mName = mEntity.real.full_name;
        if(mEntity.banks == null || mEntity.banks.size()<=0){
          String tips = this.getResources().getString(R.string.loan_epay_recharge_banklist_empty);
          showCFDialogExist(tips);
        } else {
          mEntity.banks.add(LoanPBankEntity.getAddBankCardEntity());
          showDialogBankList(mEntity, (ArrayList<LoanPBankEntity>)mEntity.banks, mEntity.amount);
        }
      } else {
        showCFDialogExist(entity.msg);
      }
    } else if(requestCode == ReqNoCommon.PAY_REQ_NO){
      // Returns the server msg to the caller as the "pay_result" extra with RESULT_OK, with no
      // check on success.
      LoanRspEPayReportEntity entity = new LoanRspEPayReportEntity(response, ReqNoCommon.PAY_REQ_NO);
      Intent intent = new Intent();
      intent.putExtra("pay_result",entity.msg);
      this.setResult(RESULT_OK, intent);
      this.finish();
    } else if(requestCode == ReqNoCommon.EPAY_REQ_NO) {
      // If the report succeeded, isPaySucc decides between the success toast and an error toast;
      // if it failed, the error text comes from the response code. In both error paths a set
      // mSDKErrorMsg is prefixed, so "timeout" gives "[timeout]" followed by the error text.
      LoanRspEPayReportEntity entity = new LoanRspEPayReportEntity(response, requestCode);
      if (entity.isSucc) {
        hideLoadingDialog();
        if(isPaySucc){
          String tips = getResources().getString(R.string.loan_epay_recharge_succ);
          showToast(tips);
          setResult(RESULT_OK);
          finish();
        }else{
          String err = getResources().getString(R.string.loan_pay_detail_result_err);
          if(!TextUtils.isEmpty(mSDKErrorMsg)){
            err = "["+mSDKErrorMsg+"]"+err;
          }
          showToast(err);
          setResult(RESULT_CANCELED);
          finish();
        }
      }else{
        hideLoadingDialog();
        String err = LoanStrUtil.getErrorTipsByCode(entity.code);
        if(!TextUtils.isEmpty(mSDKErrorMsg)){
          err = "["+mSDKErrorMsg+"]"+err;
        }
        showToast(err);
        setResult(RESULT_CANCELED);
        finish();
      }
    }

  }

  /**
   * Payment record whose moneyFen and tradeNo are copied into the report request.
   */
  private LoanEPayRechargeEntity pEntity;
  private final int FLAG_TIMEOUT = 0x10;
  /**
   * Handler whose handleMessage adds nothing beyond the base; FLAG_TIMEOUT messages are only
   * removed from it, when the SDK result arrives.
   */
  private Handler mHandler = new Handler(){

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };
  /**
   * The request code is ignored, so a failure of any HttpRequestManager request, including the
   * payment report, is handled the same way.
   */
  @Override
  public void getException(int requestCode,String ex) {
    // A failed request hides the loading indicator and shows a toast, and the activity stays open.
    hideLoadingDialog();
    showToast(ex);
  }


}
