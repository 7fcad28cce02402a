/*
 * Screen that changes the current password or, when the account has none, sets one;
 * LoginController.getIsPwd decides which mode applies. The header's save button passes both fields
 * to checkPwd, which checks presence and a minimum length of 8 before requestModify posts them to
 * Common.URL_RESETPWD_NEW. The reply is parsed with Gson. A code of "0" sets result 1001 for the
 * caller and finishes; in set mode it also stores the returned login data through
 * LoginController.loginSucc. getResponse applies the same outcomes to replies for the set and
 * modify request numbers that arrive through IResponseCallBack.
 */
package com.galnotor.android.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.ExtendEditText;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.entity.RspModifyEntity;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.rsp.LoginInfoEntity;
import com.galnotor.android.listener.ITextListener;
import com.galnotor.android.util.Logger;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements ITextListener, IResponseCallBack {
	private ExtendEditText editPwd,editNewPwd;
	/**
	 * The initializer only matters until initView overwrites it from LoginController.getIsPwd.
	 */
	private boolean isModify = true;// true 修改密码  false 设置密码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initView();
	}



	private void initView() {
		isModify = LoginController.getInstance().getIsPwd();
		DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header_modify_pwd);
		header.updateType(9);
		header.setRightText(getResources().getString(R.string.save));
		header.setRightTextColor(getResources().getColor(R.color.color_white));
		if (isModify) {
			header.setTitle(R.string.modifyPwd_title);
		} else {
			header.setTitle(R.string.setPwd_title);
		}
		editPwd = (ExtendEditText) findViewById(R.id.editText_pwd);
		View pwdLine=findViewById(R.id.editText_pwd_line);
		if (isModify) {
			editPwd.setHint(getResources().getString(R.string.modifyPwd_pwdHint));
			editPwd.setVisibility(View.VISIBLE);
			pwdLine.setVisibility(View.VISIBLE);
		} else {
			editPwd.setVisibility(View.GONE);
			pwdLine.setVisibility(View.GONE);
			editPwd.setHint(getResources().getString(R.string.set_pwdHint));
		}
		// Combining the text class with the password variation makes the field mask what is typed.
		editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		editPwd.updateType(16);
		editPwd.setTxtChangeListener(this);

		editNewPwd = (ExtendEditText) findViewById(R.id.editText_new_pwd);
		editNewPwd.setHint(getResources().getString(R.string.modifyPwd_newPwdHint));
		editNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		editNewPwd.updateType(16);
		editNewPwd.setTxtChangeListener(this);

		// Save reads both fields and validates them; back finishes without setting a result, so a
		// caller receives RESULT_CANCELED.
		header.setBtnClickListener(new DaShengHeaderView.BtnClickListener(){
			public void btnRightClick() {
				super.btnRightClick();
				String pwd = editPwd.getText();
				String newPwd = editNewPwd.getText();
				checkPwd(pwd,newPwd);
			}

			public void btnLeftClick() {
				super.btnLeftClick();
				finish();
			}
		});
	}

	/**
	 * 校验并修改密码
	 * 
	 * @param pwd 当前密码
	 * @param newPwd 新密码
	 */
	private void checkPwd(String pwd,String newPwd) {
		// Modify mode needs both fields non-empty and each at least 8 characters: "abc12345" (8)
		// passes, while "abc1234" (7) shows the length toast and sends nothing. Set mode checks
		// only the new password, with the same empty and length rules.
		if (isModify) {
			if(TextUtils.isEmpty(pwd)||TextUtils.isEmpty(newPwd)){
				showToast(getResources().getString(R.string.set_pwdHint));
				return;
			}
			if (pwd.length()<8||newPwd.length()<8){
				showToast(getResources().getString(R.string.modifyPwd_length));
			}else{
				requestModify(pwd, newPwd);
			}
		} else {
			if (TextUtils.isEmpty(newPwd)){
				showToast(getResources().getString(R.string.set_pwdHint));
				return;
			}
			if (newPwd.length()<8){
				showToast(getResources().getString(R.string.modifyPwd_length));
			}else{
			requestModify(pwd, newPwd);
			}
		}
	}
	

	/**
	 * A parameter is added only when its value is non-empty, so in set mode an empty old-password
	 * field leaves old_password out of the post. The loading dialog shown here is hidden in the
	 * callbacks.
	 */
	private void requestModify(String pwd, String newPwd) {
		showLoading();
		PostRequest request=new PostRequest();
		if (!TextUtils.isEmpty(pwd)){
			request.getParams().put("old_password",pwd);
		}
		if (!TextUtils.isEmpty(newPwd)){
			request.getParams().put("new_password",newPwd);
		}
		request.setBaseUrl(Common.URL_RESETPWD_NEW);
		request.execute(new ModelRequestCallback<String>() {
			@Override
			protected String parseToModel(String jsonString, Type resultType) {
				Logger.d("服务器返回数据：" + jsonString, "TAG");
				return jsonString;
			}

			@Override
			public void onSuccess() {
				// Stops before touching dialogs or toasts once the activity is finishing.
				if(isFinishing()){
					return;
				}
				hideLoadingDialog();
				String json = getActModel();
				Gson gson = new Gson();
				LoginInfoEntity loginInfoEntity = gson.fromJson(json, LoginInfoEntity.class);
				// Only the string "0" counts as success; the returned login data is marked as
				// logged in before it is used.
				if (loginInfoEntity.code.equals("0")) {
					LoginEntity mLoginEntity = loginInfoEntity.data;
					mLoginEntity.isLogin=true;
					showToast("操作成功！");
					if (isModify) {
						// 1001 is the result MineActivity matches in onActivityResult to refresh
						// its login views.
						setResult(1001);
						showToast(getResources().getString(R.string.modifyPwd_succ));
					} else {
						setResult(1001);
						LoginController.getInstance().loginSucc(mLoginEntity);
						showToast(getResources().getString(R.string.modifyPwd_set_succ));
					}
					finish();
				} else {
					showToast(loginInfoEntity.msg);
				}
			}

			@Override
			public void onError(Exception e) {
				super.onError(e);
				e.printStackTrace();
				// The toast is skipped while finishing, but the loading dialog is hidden in every
				// case.
				if(!isFinishing()){
					showToast("请求失败！请重试！");
				}
				hideLoadingDialog();
			}
		});
	}

	@Override
	public void onTxtState(boolean emptyState) {
		if (emptyState) {
			showToast(getResources().getString(R.string.modifyPwd_length));
		}
	}

	@Override
	public void getResponse(int reqNo, JSONObject response) {
		hideLoadingDialog();
		// Replies for both set and modify requests follow the same path; on failure an empty
		// server message falls back to modify_err.
		if (reqNo == ReqNoCommon.SET_PWD_REQ_NO || reqNo == ReqNoCommon.MODIFY_PWD_REQ_NO) {
			RspModifyEntity mRspEntity = new RspModifyEntity(response, reqNo);
			if (mRspEntity.isSucc) {
				if (isModify) {
					setResult(1001);
					showToast(getResources().getString(R.string.modifyPwd_succ));
				} else {
					setResult(1001);
					LoginController.getInstance().loginSucc(mRspEntity.mEntity);
					showToast(getResources().getString(R.string.modifyPwd_set_succ));
				}
				finish();
			} else {
				String mMsg = mRspEntity.msg;
				showToast(TextUtils.isEmpty(mMsg) ? getResources().getString(R.string.modify_err) : mMsg);
			}
		}
	}

	@Override
	public void getException(int reqNo, String Msg) {
		showToast(Msg);
	}
}
