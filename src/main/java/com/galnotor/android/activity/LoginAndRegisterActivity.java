/*
 * Lets a user log in or register with a phone number and an SMS code, then routes them to a
 * follow-up screen chosen by the request code in the launching intent. Two text watchers keep the
 * clear icons, the send-code link and the login button in step with the input. Login takes two
 * chained POSTs: phone plus code returns a token, and the token then fetches the user info that is
 * stored through LoginController. After a successful login a push-ID request goes through
 * HttpRequestManager, and its reply arrives in getResponse or getException. getResponse also
 * handles login and code replies from that manager, using the same routing.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.TimerDownTextView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqPushIdEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.http.rsp.LoginCodeEntity;
import com.galnotor.android.http.rsp.LoginInfoEntity;
import com.galnotor.android.http.rsp.RspGetCode;
import com.galnotor.android.http.rsp.RspLoginEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.StrUtil;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * One instance serves as click listener for every control, text watcher for both input fields, and
 * response callback for requests made through HttpRequestManager.
 */
public class LoginAndRegisterActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher, IResponseCallBack {

    private ImageView mIvClosePage;
    private EditText mEtPhone;
    private EditText mEtSmsCode;
    private ImageView mIvDeletePhone;
    private ImageView mIvDeleteSmsCode;
    private TimerDownTextView mTvSendSms;
    private Button mBtnLogin;
    private TextView mTvContract;// 协议
    private TextView mTvLoginWithPwdText;
    /**
     * Counts successful code sends per phone number, keyed by the field text at the moment the
     * reply arrives. It is only ever incremented here.
     */
    private HashMap<String, Integer> mRecordMap = new HashMap<String, Integer>();
    //跳转过来的lid
    private String mLid = "";
    /**
     * Read from the "key_request_code" extra and -1 when absent. It decides where a successful
     * login goes and what the password-login link does, and -1 matches no specific branch.
     */
    private int mRequestCode;
    // 协议连接
    public static final String PREGISTER = "http://www.lending.example/web/contract/reg.html";
    /**
     * Request code forwarded to the password login screen when the caller's code matches no
     * specific case; in that case this activity stays open underneath.
     */
    public static final int FLAG_SMS_SUCCESS = 10001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // initData only reads the intent, but initView must run before setListener because the
        // listeners are attached to the views it looks up.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // mLid stays null when the "key_lid" extra is missing, and that null is forwarded
            // as-is to the next screens.
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mLid = intent.getStringExtra("key_lid");
        }
    }

    private void initView() {
        mIvClosePage = (ImageView) findViewById(R.id.iv_left_close);
        mTvLoginWithPwdText = (TextView) findViewById(R.id.tv_login_with_pwd);
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mIvDeletePhone = (ImageView) findViewById(R.id.iv_phone_delete);
        mEtSmsCode = (EditText) findViewById(R.id.et_login_smsCode);
        mIvDeleteSmsCode = (ImageView) findViewById(R.id.iv_smsCode_delete);
        mTvSendSms = (TimerDownTextView) findViewById(R.id.tv_smsCode_send);
        mBtnLogin = (Button) findViewById(R.id.btn_login_register);
        mTvContract = (TextView) findViewById(R.id.tv_login_contract);
    }

    private void setListener() {
        mIvClosePage.setOnClickListener(this);
        mTvLoginWithPwdText.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeleteSmsCode.setOnClickListener(this);
        mTvSendSms.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvContract.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtSmsCode.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        // Read once per click and shared by the send-code and login cases.
        String phoneNum = mEtPhone.getText().toString();
        switch (v.getId()) {
            case R.id.iv_phone_delete: //清空电话号码
                mEtPhone.setText("");
                mIvDeletePhone.setVisibility(View.GONE);
                break;
            case R.id.iv_smsCode_delete: //清空验证码
                mEtSmsCode.setText("");
                mIvDeleteSmsCode.setVisibility(View.GONE);
                break;
            case R.id.tv_smsCode_send: //获取验证码
                // 检测电话号码是否合法
                if (checkPhoneNum(phoneNum)) {
                    // The success toast and the countdown start as soon as the request is sent,
                    // without waiting for the server; a non-zero reply code later stops the timer.
                    requestSmsCode(phoneNum);
                    showToast(getResources().getString(R.string.loan_code_succ));
                    mTvSendSms.startTimer();
                } else {
                    Utils.toast(getResources().getString(R.string.login_phone_error), true);
                }
                break;
            case R.id.btn_login_register: //登录或注册
                String smsCode = mEtSmsCode.getText().toString();
                // Re-evaluates the button state from the current text so that the isClickable gate
                // below reflects whether both fields are non-empty right now.
                changeBtn(phoneNum, smsCode);
                // All three gates must pass. checkPhoneNum and checkSms show their own toast when
                // they fail, so no else branch is needed here.
                if (mBtnLogin.isClickable()) {
                    if (checkPhoneNum(phoneNum)) {
                        if (checkSms(smsCode)) {
                            requestLoginWithCode(phoneNum, smsCode);
                        }
                    }
                }
                break;
            case R.id.iv_left_close:
                finish();
                break;
            case R.id.tv_login_with_pwd:
                // For 10000 the activity just closes. For each other listed code it opens password
                // login with mLid and the same code, then closes. Codes 1 and 41 are both
                // forwarded as 41. Any other code keeps this screen open and passes
                // FLAG_SMS_SUCCESS, so a later 1001 result closes it in onActivityResult.
                if (mRequestCode == 10000) {
                    finish();
                } else if (mRequestCode == 10012) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 10012);
                    finish();
                } else if (mRequestCode == 10013) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 10013);
                    finish();
                } else if (mRequestCode == 10014) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 10014);
                    finish();
                } else if (mRequestCode == 10016) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 10016);
                    finish();
                } else if (mRequestCode == 10017) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 10017);
                    finish();
                } else if (mRequestCode == 41 || mRequestCode == 1) {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, 41);
                    finish();
                } else {
                    IntentUtils.startLoginActivity(LoginAndRegisterActivity.this, mLid, FLAG_SMS_SUCCESS);
                }
                break;
            case R.id.tv_login_contract:
                // Passes an empty title to the web view.
                IntentUtils.startWebViewActivity(LoginAndRegisterActivity.this, PREGISTER, "");
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is registered on both fields, so both clear icons are refreshed
        // whichever field changed.
        setDeleteVisible(mEtPhone, mIvDeletePhone);
        setDeleteVisible(mEtSmsCode, mIvDeleteSmsCode);
        String phoneNum = mEtPhone.getText().toString();
        String smsCode = mEtSmsCode.getText().toString();
        changeBtn(phoneNum, smsCode);
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode(String phoneNum) {
        // The loading dialog is hidden in onSuccess or onError, except when the activity is
        // already finishing.
        showLoading();
        PostRequest request = new PostRequest();
        request.getParams().put("phone", phoneNum);
        request.setBaseUrl(Common.URL_GET_CODE_NEW);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String content, Type type) {
                Logger.d("服务器返回数据：" + content, "TAG");
                return content;
            }

            @Override
            public void onSuccess() {
                // Once the activity is finishing, the reply is dropped and the UI is not touched.
                if (isFinishing()) {
                    return;
                }

                hideLoadingDialog();
                Gson gson = new Gson();
                BaseEntity entity = gson.fromJson(getActModel(), BaseEntity.class);
                if (entity != null) {
                    // Code "0" means the code was sent. The counter for the current number goes
                    // from absent to 1, and a second success for the same number makes it 2.
                    if (entity.code.equals("0")) {
                        Integer count = mRecordMap.get(mEtPhone.getText().toString());
                        if (count == null) {
                            count = 0;
                        }
                        count += 1;
                        mRecordMap.put(mEtPhone.getText().toString(), count);
                    } else {
                        // Stops the countdown started at click time so the user can request a code
                        // again right away.
                        mTvSendSms.stopTimer();
                        showToast(entity.msg);
                    }
                } else {
                    if (!isFinishing()) showToast("获取验证码失败~！");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) showToast("请求失败！请重试！");
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 验证码登录请求
     */
    private void requestLoginWithCode(String phoneNum, String smsCode) {
        // On a "0" reply the dialog is not hidden here. It stays up through loginByToken, whose
        // callbacks hide it.
        showLoading();
        PostRequest request = new PostRequest();
        request.getParams().put("phone", phoneNum);
        request.getParams().put("vcode", smsCode);
        request.setBaseUrl(Common.URL_LOGIN_CODE);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String content, Type type) {
                Logger.d("服务器返回数据：" + content, "TAG");
                return content;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                LoginCodeEntity entity = gson.fromJson(getActModel(), LoginCodeEntity.class);
                if (entity != null) {
                    if (entity.code.equals("0")) {
                        // Hands the token, its type and its lifetime to the second request. They
                        // are saved only if that request also succeeds.
                        loginByToken(entity.data.accessToken, entity.data.tokenType, entity.data.expiresIn);
                    } else {
                        hideLoadingDialog();
                        showToast(entity.msg);
                    }
                } else {
                    hideLoadingDialog();
                    if (!isFinishing()) showToast("请求获取数据失败~！");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) showToast("请求失败！请重试！");
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }

    /**
     * 根据获取的token 做二次请求 获取登录信息
     */
    private void loginByToken(final String token, final String tokenType, final int expiresIn) {
        // Second step of code login. It posts the token with a fixed type value and parses the
        // reply as the user's login info.
        Logger.d("获取的token:" + token, "TAG");
        PostRequest request = new PostRequest();
        request.getParams().put("token", token);
        request.getParams().put("type", "XUE_YUAN");
        request.setBaseUrl(Common.URL_USER_INFO);
        // Sends the parameters as a JSON body, unlike the two earlier requests, which keep the
        // request's default parameter type.
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String content, Type type) {
                Logger.d("服务器返回数据：" + content, "TAG");
                return content;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();

                Gson gson = new Gson();
                LoginInfoEntity entity = gson.fromJson(getActModel(), LoginInfoEntity.class);
                if (entity == null) {
                    showToast("登录失败！请重试！");
                    return;
                }
                if (entity.code.equals("0")) {
                    showToast("登录成功！");
                    LoginEntity loginEntity = entity.data;
                    // The flag is set on the parsed entity before it is handed to LoginController,
                    // so the stored state reads as logged in.
                    loginEntity.isLogin = true;
                    // Token details are stored before loginSucc runs with the user info.
                    LoginController.getInstance().updateLoginCodeInfo(token, tokenType, expiresIn);
                    LoginController.getInstance().loginSucc(loginEntity);
                    // Each branch opens a screen with mLid or a fixed value and then closes this
                    // one. Codes 1 and 41 both lead to the loan ID screen with 41. An unmatched
                    // code returns result 1001 to the caller instead.
                    if (mRequestCode == 1
                            || mRequestCode == 41) {
                        IntentUtils.startLoanIDActivity(LoginAndRegisterActivity.this, mLid, 41);
                        finish();
                    } else if (mRequestCode == 10015) {
                        IntentUtils.startOrderDetailActivity(LoginAndRegisterActivity.this, mLid, 41);
                        finish();
                    } else if (mRequestCode == 10013) {
                        IntentUtils.startCollectionActivity(LoginAndRegisterActivity.this, -1);
                        finish();
                    } else if (mRequestCode == 10014) {
                        IntentUtils.startMsgActivity(LoginAndRegisterActivity.this);
                        finish();
                    } else if (mRequestCode == 10016) {
                        IntentUtils.startLoanBankCardManagerActivity(null, null, LoginAndRegisterActivity.this, null, 0, 10016);
                        finish();
                    } else if (mRequestCode == 10017) {
                        IntentUtils.startLoanApplyTranferActivity(LoginAndRegisterActivity.this, Integer.valueOf(mLid), 10017);
                        finish();
                    } else {
                        setResult(1001);
                        finish();
                    }
                    // Runs after finish() has been called, which only schedules the close. The
                    // request passes this activity as its callback, so the reply comes back
                    // through getResponse or getException.
                    requestPushId();
                } else {
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) showToast("登录失败！请重试！");
                hideLoadingDialog();
            }
        });
    }


    /**
     * 根据输入内容设置“清空”按钮是否可见
     */
    private void setDeleteVisible(EditText mEtInput, ImageView mIvDelete) {
        // Only the input is null-checked, so the icon must be non-null whenever the input is.
        if (mEtInput == null)
            return;
        // An empty field hides the icon and any text shows it. The final else cannot be reached
        // after these two tests.
        if (TextUtils.isEmpty(mEtInput.getText().toString())) {
            mIvDelete.setVisibility(View.GONE);
        } else if (mEtInput.getText().toString().length() > 0) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 根据输入框设置按钮是否可用
     */
    private void changeBtn(String mPhoneNum, String mSmsCode) {
        // The login button is enabled and red only when both fields hold text. Otherwise it is
        // disabled and grey.
        if (TextUtils.isEmpty(mPhoneNum) || TextUtils.isEmpty(mSmsCode)) {
            mBtnLogin.setClickable(false);
            // setBackground exists from API 16 on. Older versions fall back to setting the
            // background by resource id.
            if (Build.VERSION.SDK_INT >= 16) {
                mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_grey_bg));
            } else {
                mBtnLogin.setBackgroundResource(R.drawable.btn_grey_bg);
            }
        } else {
            mBtnLogin.setClickable(true);
            if (Build.VERSION.SDK_INT >= 16) {
                mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
            } else {
                mBtnLogin.setBackgroundResource(R.drawable.btn_red_bg);
            }
        }
        // The send-code link appears only from 11 characters on, so a 10-digit entry hides it.
        // Real validation happens later through StrUtil.isMobile in checkPhoneNum.
        if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length() < 11) {
            mTvSendSms.setVisibility(View.GONE);
        } else {
            mTvSendSms.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty number shows the "null" message and a non-empty one rejected by StrUtil.isMobile
     * shows the "error" message. Either way the method returns false.
     */
    private boolean checkPhoneNum(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            if (StrUtil.isMobile(phoneNum)) {
                return true;
            } else {
                showToast(getResources().getString(R.string.login_phone_error));
                return false;
            }
        } else {
            showToast(getResources().getString(R.string.login_phone_null));
            return false;
        }
    }

    /**
     * Only checks that the code is non-empty. Its format is left to the server.
     */
    private boolean checkSms(String smsCode) {
        if (!TextUtils.isEmpty(smsCode)) {
            return true;
        } else {
            showToast(getResources().getString(R.string.login_smsCode_null));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1001 result from a screen started here, such as password login, closes this activity
        // too. It passes 1001 on to its own caller only when it was opened with request code 1002.
        if (resultCode == 1001) {
            if (mRequestCode == 1002) {
                setResult(1001);
            }
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Handles replies to requests made through HttpRequestManager. The dialog is hidden for every
     * reqNo, including the push-ID reply, which matches neither branch and is otherwise ignored.
     */
    @Override
    public void getResponse(int reqNo, JSONObject objectJson) {
        hideLoadingDialog();
        // Routes the same way as loginByToken, but only the login entity is stored. No token
        // details are saved on this path.
        if (reqNo == ReqNoCommon.LOGIN_WITH_SMS_REQ_NO) {
            RspLoginEntity rspLoginEntity = new RspLoginEntity(objectJson, ReqNoCommon.LOGIN_WITH_SMS_REQ_NO);
            LoginEntity mEntity = rspLoginEntity.mEntity;

            Logger.d("登录网络请求回来了" + "   reqNo = " + reqNo + "    mEntity =  " + rspLoginEntity, "TAG");
            if (rspLoginEntity.isSucc) {
                mEntity.isLogin = true;
                LoginController.getInstance().loginSucc(mEntity);
                if (mRequestCode == 1
                        || mRequestCode == 41) {
                    IntentUtils.startLoanIDActivity(LoginAndRegisterActivity.this, mLid, 41);
                    finish();
                } else if (mRequestCode == 10015) {
                    IntentUtils.startOrderDetailActivity(LoginAndRegisterActivity.this, mLid, 41);
                    finish();
                } else if (mRequestCode == 10013) {
                    IntentUtils.startCollectionActivity(LoginAndRegisterActivity.this, -1);
                    finish();
                } else if (mRequestCode == 10014) {
                    IntentUtils.startMsgActivity(LoginAndRegisterActivity.this);
                    finish();
                } else if (mRequestCode == 10016) {
                    IntentUtils.startLoanBankCardManagerActivity(null, null, LoginAndRegisterActivity.this, null, 0, 10016);
                    finish();
                } else if (mRequestCode == 10017) {
                    IntentUtils.startLoanApplyTranferActivity(LoginAndRegisterActivity.this, Integer.valueOf(mLid), 10017);
                    finish();
                } else {
                    setResult(1001);
                    finish();
                }

                requestPushId();
            } else {
                showToast(rspLoginEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.SMS_REQ_NO) {
            // Mirrors the code-request handling in requestSmsCode: a success bumps the per-number
            // counter, and a failure stops the countdown and shows the server message.
            Logger.d("获取验证码回来了     objectJson = " + objectJson, "TAG");
            RspGetCode rsp = new RspGetCode(objectJson,
                    ReqNoCommon.SMS_REQ_NO);
            if (rsp.isSucc) {
                Integer count = mRecordMap.get(mEtPhone.getText().toString());
                if (count == null) {
                    count = 0;
                }
                count += 1;
                mRecordMap.put(mEtPhone.getText().toString(), count);
            } else {
                mTvSendSms.stopTimer();
                showToast(rsp.msg);
            }
        }

    }


    @Override
    public void getException(int reqNo, String exceptionMsg) {
        // Every failed manager request lands here, including the push-ID one. Each failure hides
        // the dialog and shows the message as given.
        hideLoadingDialog();
        showToast(exceptionMsg);
    }

    /**
     * 请求PushId
     */
    private void requestPushId() {
        // This activity is passed both as the request's context argument and as its callback, so
        // the outcome reaches getResponse or getException.
        ReqPushIdEntity reqEntity = new ReqPushIdEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.SEND_PUSH_ID_REQ_NO, this, reqEntity, this);
    }
}
