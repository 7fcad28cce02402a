/*
 * Password login screen that posts the typed phone and password for a token, then posts that token
 * to fetch user info, stores both through LoginController and moves to a next screen chosen by the
 * request code it was started with. Intent extras are read first, then views are bound, then
 * listeners attached; initListener needs the views already found. One TextWatcher serves both
 * fields, so every edit re-checks both delete icons and the login button state. After a successful
 * login a push id request goes through HttpRequestManager, whose result comes back to getResponse
 * or getException on this same activity.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.DialogDevSelect;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqPushIdEntity;
import com.galnotor.android.http.rsp.LoginCodeEntity;
import com.galnotor.android.http.rsp.LoginInfoEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.StrUtil;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * @desc 密码登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, IResponseCallBack {
    /**
     * Request code used when starting the SMS login screen from here.
     */
    public static final int FLAG_LOGIN_SUCCESS = 10000;

    private ImageView mIvLoginClosePage, mIvLoginDeletePhone;//删除手机号
    private ImageView mIvShowPwd, mIvDeletePwd;//删除密码
    private TextView mTvLoginWithPwd; //密码登录，跳转到短信登录
    private Button mBtnPwdLogin;// 登陆按钮
    private TextView mTvLoginContract; //注册协议
    private EditText mEtLoginPhone, mEtLoginPwd;

    /**
     * Forwarded to several next screens; getStringExtra returns null when the extra is absent,
     * which replaces this empty default.
     */
    private String mLid = "";
    /**
     * Stays -1 when no extra is passed, which sends a successful login to the default branch that
     * sets result 1001.
     */
    private int mRequestCode;

    /**
     * Root layout; taps on it are counted in onClick.
     */
    private ConstraintLayout mCl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_with_pwd);

        // initData runs first so mRequestCode and mLid are set before any click or network
        // callback can read them.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mLid = intent.getStringExtra("key_lid");
        }
    }

    private void initView() {
        mIvLoginClosePage = findViewById(R.id.iv_pwd_left_close);

        mCl=findViewById(R.id.linearLayout_pwd);
        mTvLoginWithPwd = findViewById(R.id.tv_login_with_smsCode);
        mEtLoginPhone = findViewById(R.id.et_pwd_login_phone);
        mIvLoginDeletePhone = findViewById(R.id.iv_pwd_phone_delete);
        mEtLoginPwd = findViewById(R.id.et_pwd_login_pwd);
        // Starts masked, matching mIsShow being false.
        mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mIvShowPwd = findViewById(R.id.iv_pwd_show);
        mIvDeletePwd = findViewById(R.id.iv_pwd_delete);
        mBtnPwdLogin = findViewById(R.id.btn_pwd_login_regist);
        // The button stays unclickable until changeBtn sees an 11-character phone and a password
        // of at least 8 characters.
        mBtnPwdLogin.setClickable(false);
        mTvLoginContract = findViewById(R.id.tv_pwd_login_contract);
    }

    private void initListener() {
        mCl.setOnClickListener(this);
        mIvLoginClosePage.setOnClickListener(this);
        mTvLoginWithPwd.setOnClickListener(this);
        mIvLoginDeletePhone.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        mTvLoginContract.setOnClickListener(this);

        // Both fields share this watcher, so afterTextChanged re-evaluates both fields whichever
        // one changed.
        mEtLoginPhone.addTextChangedListener(this);
        mEtLoginPwd.addTextChangedListener(this);
    }

    /**
     * 请求登录：返回token
     */
    private void requestLogin(String phoneNum, String pwd) {
        // The loading dialog shown here is kept through the token request and hidden only on its
        // failure paths or after the user-info request finishes.
        showLoading();
        PostRequest request = new PostRequest();
        request.getParams().put("phone", phoneNum);
        request.getParams().put("password", pwd);
        request.setBaseUrl(Common.URL_LOGIN_NEW);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String s, Type t) {
                Logger.d("服务器返回数据：" + s, "TAG");
                return s;
            }

            @Override
            public void onSuccess() {
                // A finishing activity skips parsing and any follow-up request.
                if (isFinishing()) {
                    return;
                }
                LoginCodeEntity entity = new Gson().fromJson(getActModel(), LoginCodeEntity.class);
                // Code "0" means a token was issued; any other code shows the server's msg and
                // ends the flow here.
                if (entity.code.equals("0")) {//获取token成功
                    // Loading is not hidden on this path, so the spinner continues into the second
                    // request.
                    loginByToken(entity.data.accessToken, entity.data.tokenType, entity.data.expiresIn);
                } else {
                    hideLoadingDialog();
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                // Hidden even when finishing, so the dialog is cleared on every error.
                hideLoadingDialog();
            }
        });
    }

    /**
     * 用token请求用户信息
     */
    private void loginByToken(final String token, final String tokenType, final int expiresIn) {
        Logger.d("获取的token:" + token, "TAG");

        PostRequest request = new PostRequest();
        request.getParams().put("token", token);
        request.getParams().put("type", "XUE_YUAN");

        request.setBaseUrl(Common.URL_USER_INFO);
        // Sent as a JSON body, unlike the token request, which uses the default parameter type.
        request.setParamsType(IPostRequest.ParamsType.Json);
        request.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(String s, Type t) {
                Logger.d("服务器返回数据：" + s, "TAG");
                return s;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) {
                    return;
                }
                // Hidden before parsing so both the success and failure branches below leave no
                // spinner.
                hideLoadingDialog();

                Gson gson = new Gson();
                LoginInfoEntity entity = gson.fromJson(getActModel(), LoginInfoEntity.class);
                if (entity.code.equals("0")) {//获取用户信息成功
                    showToast("登录成功！");
                    LoginEntity data = entity.data;
                    // Marked as logged in before being handed to LoginController.
                    data.isLogin = true;
                    //保存token/tokenType/expiresIn
                    LoginController.getInstance().updateLoginCodeInfo(token, tokenType, expiresIn);
                    LoginController.getInstance().loginSucc(data);
                    // Routing by request code: for example 10015 opens order detail with mLid and
                    // 41, while 41 or 1 opens the loan ID screen; any code not listed, including
                    // the default -1, sets result 1001 and closes.
                    if (mRequestCode == 41 || mRequestCode == 1) {
                        IntentUtils.startLoanIDActivity(LoginActivity.this, mLid, 41);
                        finish();
                    } else if (mRequestCode == 10015) {  //在订单详情页登录
                        IntentUtils.startOrderDetailActivity(LoginActivity.this, mLid, 41);
                        finish();
                    } else if (mRequestCode == 10013) {  //在收藏页登录
                        IntentUtils.startCollectionActivity(LoginActivity.this, -1);
                        finish();
                    } else if (mRequestCode == 10014) {  //在消息页登录
                        IntentUtils.startMsgActivity(LoginActivity.this);
                        finish();
                    } else if (mRequestCode == 10016) {  //在还款银行卡页登录
                        IntentUtils.startLoanBankCardManagerActivity(null, null, LoginActivity.this, null, 0, 10016);
                        finish();
                    } else if (mRequestCode == 10017) {//在申请转借详情页登录
                        // Integer.valueOf throws NumberFormatException unless mLid is a numeric
                        // string, so this branch needs a numeric lid extra.
                        IntentUtils.startLoanApplyTranferActivity(LoginActivity.this,Integer.valueOf(mLid),10017);
                        finish();
                    }else {
                        setResult(1001);
                        finish();
                    }
                    //请求push_id
                    requestPushId();
                } else {
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("登录失败！请重试！");
                }
                hideLoadingDialog();
            }
        });
    }

    private void requestPushId() {
        ReqPushIdEntity reqPushIdEntity = new ReqPushIdEntity();
        // The activity is passed both as context and as the callback that receives the push id
        // result.
        HttpRequestManager.getInstance().request(ReqNoCommon.SEND_PUSH_ID_REQ_NO, this, reqPushIdEntity, this);
    }

    private DialogDevSelect mDialogDev;
    /**
     * Taps counted on the root layout; reset to 0 after reaching 5.
     */
    private int count;

    /**
     * Dismisses any dialog currently held, via hideDialogDev.
     */
    private void showDialogDev() {
        hideDialogDev();
    }

    private void hideDialogDev() {
        // Clearing the reference makes repeated calls, as from onDestroy, a no-op.
        if (mDialogDev != null) {
            mDialogDev.dismiss();
            mDialogDev = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Read once here for use by the login branch.
        String phoneAlys = mEtLoginPhone.getText().toString();
        switch (v.getId()) {
            case R.id.iv_pwd_left_close: //关闭当前页面
                // Result 1001 is the value this class's own onActivityResult treats as a signal to
                // close.
                setResult(1001);
                finish();
                break;
            case R.id.tv_login_with_smsCode: //跳转到短信登录
                // When started with 10001 this screen just closes instead of opening another SMS
                // login screen on top.
                if (mRequestCode == 10001) {
                    finish();
                    break;
                }
                // If the SMS screen returns result 1001, onActivityResult closes this screen too.
                IntentUtils.startLoginAndRegisterActivity(this, mLid, FLAG_LOGIN_SUCCESS);
                break;
            case R.id.iv_pwd_phone_delete: //清除手机号
                mEtLoginPhone.setText("");
                // The watcher would also hide it; setting it here keeps the icon state explicit.
                mIvLoginDeletePhone.setVisibility(View.GONE);
                break;
            case R.id.iv_pwd_show: //显示或者隐藏密码
                // Switching the input type moves the cursor, so setSelection puts it back at the
                // end of the text.
                if (mIsShow) {
                    mIsShow = false;
                    mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtLoginPwd.setSelection(mEtLoginPwd.getText().length());
                    mIvShowPwd.setImageResource(R.drawable.icon_pwd_hide);
                } else {
                    mIsShow = true;
                    mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtLoginPwd.setSelection(mEtLoginPwd.getText().length());
                    mIvShowPwd.setImageResource(R.drawable.icon_pwd_show);
                }
                break;
            case R.id.iv_pwd_delete: //清除密码
                mEtLoginPwd.setText("");
                mIvDeletePwd.setVisibility(View.GONE);
                break;
            case R.id.btn_pwd_login_regist: //登录
                String pwd = mEtLoginPwd.getText().toString();
                // Recomputes the button state from the current text before checking clickability.
                changeBtn(phoneAlys, pwd);
                // 判断是否能够点击
                if (!mBtnPwdLogin.isClickable()) { //不能点击
                    return;
                }
                // Short-circuit means the empty-password toast appears only after the phone passes
                // StrUtil.isMobile.
                if (checkPhoneNum(phoneAlys) && checkPwd(pwd)) { //进行登陆操作
                    requestLogin(phoneAlys, pwd);
                }
                break;
            case R.id.tv_pwd_login_contract: //注册协议
                IntentUtils.startWebViewActivity(this, "http://www.company.example/web/contract/reg.html", "");
                break;
            case R.id.linearLayout_pwd:
                count++;
                // The fifth tap triggers the dialog call and restarts the count from 0.
                if (count >= 5) {
                    showDialogDev();
                    count = 0;
                }
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both icons are refreshed on every edit, since the watcher cannot tell which field
        // changed.
        setDeleteVisible(mEtLoginPhone, mIvLoginDeletePhone);
        setDeleteVisible(mEtLoginPwd, mIvDeletePwd);
        changeBtn(mEtLoginPhone.getText().toString(), mEtLoginPwd.getText().toString());
    }

    /**
     * 设置EditText对应的删除按钮的隐藏与显示
     */

    private void setDeleteVisible(EditText editText, ImageView imageView) {
        if (editText == null) {
            return;
        }
        // Both checks test for empty text; either being true hides the icon.
        if (TextUtils.isEmpty(editText.getText().toString()) || editText.getText().toString().length() <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变登录按钮背景色和状态
     */
    private void changeBtn(String phoneString, String pwdString) {
        boolean enabled = false;
        int colorId = R.drawable.btn_grey_bg;
        // Example: an 11-character phone with an 8-character password turns the button red and
        // clickable; a 7-character password leaves it grey and unclickable.
        if (!TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(pwdString)) {
            if (phoneString.length() == 11 && pwdString.length() >= 8) {
                enabled = true;
                colorId = R.drawable.btn_red_bg;
                // The listener is attached only on this enabled path, and is not removed when the
                // fields later become invalid; in that case setClickable(false) and the
                // isClickable check in onClick block the login.
                mBtnPwdLogin.setOnClickListener(this);
            }
        }

        mBtnPwdLogin.setClickable(enabled);
        // Build.VERSION_CODES.JELLY_BEAN is API level 16, where setBackground was added; older
        // levels take the resource-id setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBtnPwdLogin.setBackground(getResources().getDrawable(colorId));
        } else {
            mBtnPwdLogin.setBackgroundResource(colorId);
        }

    }

    /**
     * True while the password is shown in plain text; toggled only by the show icon.
     */
    private boolean mIsShow = false;

    /**
     * 检查手机号是否合法
     */
    private boolean checkPhoneNum(String phoneNum) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(phoneNum)) {
            // Format is decided by StrUtil.isMobile, while changeBtn only checks for 11
            // characters.
            if (StrUtil.isMobile(phoneNum)) {
                isValid = true;
            } else {
                showToast(getResources().getString(R.string.login_phone_error));
            }
        } else {
            showToast(getResources().getString(R.string.login_phone_null));
        }
        return isValid;
    }

    /**
     * 检查密码是否为空
     */
    private boolean checkPwd(String pwd) {
        // Only emptiness is checked here; the minimum length is enforced by changeBtn.
        if (!TextUtils.isEmpty(pwd)) {
            return true;
        }
        showToast(getResources().getString(R.string.login_pwd_null));
        return false;
    }


    /***返回结果为1001时关闭当前页面*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes on result 1001 from any started screen, whatever its request code.
        if (resultCode == 1001) {
            finish();
        }

    }

    /**
     * 网络数据请求成功,返回json字符串的回调
     *
     * @param requestCode 请求时的code,用来判断是哪一个接口的数据
     * @param response    返回的json数据
     */
    @Override
    public void getResponse(int requestCode, JSONObject response) {
        // The response body is not read; this only clears the loading dialog.
        hideLoadingDialog();
    }

    /**
     * 网络数据请求失败,返回异常信息的回调
     *
     * @param requestCode 请求时的code,用来判断是哪一个接口的数据
     * @param message     返回的异常信息
     */
    @Override
    public void getException(int requestCode, String message) {
        hideLoadingDialog();
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog reference when the activity is destroyed.
        hideDialogDev();
    }
}
