/*
 * Account screen that switches its controls between logged-in and logged-out states and opens
 * other screens from taps. Each gated entry checks LoginController first and sends a logged-out
 * user to the login screen with a request code instead. Logout and unregister first ask for
 * confirmation in a dialog, then call HttpRequestManager with this activity as the callback, so
 * results come back through getResponse or getException. The visible state is rebuilt by
 * refreshView in onPostResume and after a successful logout or unregister. onActivityResult also
 * patches part of that state when another screen returns. Dialogs kept in fields are dismissed
 * before they are replaced and again in onDestroy.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.DialogConfirm;
import com.galnotor.android.dialog.DialogDevSelect;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqLogoutEntity;
import com.galnotor.android.http.req.ReqUnRegisterEntity;
import com.galnotor.android.http.rsp.RspLogoutEntity;
import com.galnotor.android.interfaces.ImgClickListener;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.IDialogClickListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.common.common.ReqNoCommon;
import com.galnotor.common.dialog.ModifyDialog;
import com.galnotor.common.util.DeviceUtil;

import org.json.JSONObject;

/**
 * Acts as its own click listener, header image listener and HTTP callback, so every wired view,
 * the header icon and both requests end up in methods of this class.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener,ImgClickListener,IResponseCallBack{
	/**
	 * 登录界面
	 */
	private static final int LOGIN_SUCCESS = 10010;
	/**
	 * 登录修改密码
	 */
	private static final int LOGIN_MODIFY_PWD = 10011;
	/**
	 * 个人信息，银行卡管理界面
	 */
	public static final int MINE_REQUEST = 10012;
	/**
	 * 我的收藏界面
	 */
	public static final int MINE_COLLECTED =10013;
	/**
	 * 消息中心界面
	 */
	public static final int MINE_MSG =10014;
	/**
	 * 账户注销
	 */
	public static final int UNREGISTER=10015;
	/**
	 * 银行列表
	 */
	public static final int BANKLIST =10016;
	/**
	 * 修改银行卡
	 */
	public static final int EDIT_BANK=10017;

	private DaShengHeaderView mHeader;
	private TextView mTvPhoneNo,mTvLogin,mTvMyInfo,mTvBankManage,mTvModifyPwd;
	private ImageView mIvIconBg,mIvIcon;
	private TextView mTvNormalQa, mTvAboutUs,mTvLogout,mTvVersionName;
	private DialogConfirm mDialog;
	/**
	 * Holds the logout confirmation; hideExistCfDialog dismisses it and clears it to null before a
	 * new one is made and when the activity is destroyed.
	 */
	private ModifyDialog mExistCfDialog;
	/**
	 * Holds the dialog opened by the five-tap gesture; it is cleared the same way by
	 * hideDialogDev.
	 */
	private DialogDevSelect mDialogDev;
	private RelativeLayout mRlLogin;
	private TextView mTvCollection;
	private View lineCancelUser;
	private TextView mTvCancelUser;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		initView();
		setListener();
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs each time the screen comes back to the front, so a login or logout done on another
		// screen shows up here without any result code being checked.
		refreshView();
	}

	/**
	 * Login state decides the layout. Logged in: the login button hides and logout, name,
	 * change-password and cancel-account appear. Logged out: the reverse. The name text is only
	 * set when the nickname is non-empty, so an empty nickname leaves whatever text the view
	 * already held.
	 */
	private void refreshView(){
		if (LoginController.getInstance().isLogin()){
			String nickName = LoginController.getInstance().getNickName();
			mTvLogin.setVisibility(View.GONE);
			mTvLogout.setVisibility(View.VISIBLE);
			mTvPhoneNo.setVisibility(View.VISIBLE);
			mTvModifyPwd.setVisibility(View.VISIBLE);
			mTvCancelUser.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty((nickName))){
				mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username),nickName));
			}

		}else{
			mTvLogin.setVisibility(View.VISIBLE);
			mTvPhoneNo.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the logout slot's space in the layout while it is
			// hidden.
			mTvLogout.setVisibility(View.INVISIBLE);
			mTvCancelUser.setVisibility(View.GONE);
			mTvModifyPwd.setVisibility(View.GONE);
		}
	}

	private void initView(){
		mHeader = (DaShengHeaderView) findViewById(R.id.header_mine);
		mHeader.updateType(11);
		String title=getResources().getString(R.string.my_user_info);
		mHeader.setTitle(title);
		mHeader.setRightImage(R.drawable.mine_msg);
		mTvPhoneNo = (TextView) findViewById(R.id.tv_login_phone);
		mTvLogin = (TextView) findViewById(R.id.tv_login_btn);
		mIvIconBg = (ImageView) findViewById(R.id.iv_mine_icon_bg);
		mIvIcon = (ImageView) findViewById(R.id.iv_mine_icon);
		mTvMyInfo = (TextView) findViewById(R.id.tv_mine_info);
		mTvBankManage = (TextView) findViewById(R.id.tv_mine_bank_card_manage);
		mTvModifyPwd = (TextView)findViewById(R.id.tv_modify_pwd);
		mTvNormalQa = (TextView) findViewById(R.id.tv_normal_qa);
		mTvAboutUs = (TextView) findViewById(R.id.tv_about_us);
		mTvLogout = (TextView) findViewById(R.id.tv_logout);
		mTvVersionName= (TextView) findViewById(R.id.tv_version_name);
		mRlLogin= (RelativeLayout)findViewById(R.id.rl_login);
		mTvCancelUser= (TextView) findViewById(R.id.tv_cancel_user);
		// Shows the app version with a "v" prefix, e.g. a version name of 2.1.0 becomes "v2.1.0".
		mTvVersionName.setText("v"+ DeviceUtil.getVersionName());
		View lineSysMsg = findViewById(R.id.line_sys_msg);
		View lineNormalQa = findViewById(R.id.line_normal_qa);
		View lineMineInfo=findViewById(R.id.line_mine_info);
		View lineMyCollection=findViewById(R.id.line_my_collection);
		lineCancelUser=findViewById(R.id.line_cancel_user);
		mTvCollection = (TextView) findViewById(R.id.tv_my_collection);
		// MainActivity.ISAUDIT picks between two sets of entries. When true, the collection entry
		// and its divider are shown and info, bank, Q&A and their dividers are hidden. When false,
		// the else branch does not set mTvBankManage, so that view keeps its layout visibility.
		if(MainActivity.ISAUDIT){
			mTvCollection.setVisibility(View.VISIBLE);
			lineMyCollection.setVisibility(View.VISIBLE);
			mTvMyInfo.setVisibility(View.GONE);
			mTvBankManage.setVisibility(View.GONE);
			mTvNormalQa.setVisibility(View.GONE);
			lineNormalQa.setVisibility(View.GONE);
			lineSysMsg.setVisibility(View.GONE);
			lineMineInfo.setVisibility(View.GONE);
		}else{
			mTvCollection.setVisibility(View.GONE);
			lineMyCollection.setVisibility(View.GONE);
			mTvMyInfo.setVisibility(View.VISIBLE);
			mTvNormalQa.setVisibility(View.VISIBLE);
			lineNormalQa.setVisibility(View.VISIBLE);
			lineSysMsg.setVisibility(View.VISIBLE);
			lineMineInfo.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * Must run after initView, because it reads the view fields that initView assigns.
	 */
	private void setListener(){
		mHeader.setImgClickListener(this);
		mTvLogin.setOnClickListener(this);
		mIvIconBg.setOnClickListener(this);
		mIvIcon.setOnClickListener(this);
		mTvMyInfo.setOnClickListener(this);
		mTvBankManage.setOnClickListener(this);
		mTvModifyPwd.setOnClickListener(this);
		mTvNormalQa.setOnClickListener(this);
		mTvAboutUs.setOnClickListener(this);
		mTvLogout.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		mTvCancelUser.setOnClickListener(this);
		mRlLogin.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mine_info:
			if (LoginController.getInstance().isLogin()){
				// Any exception thrown while building or starting the launch is printed and
				// swallowed, so the tap then does nothing visible.
				try {
					IntentUtils.startLoanDataModifyActivity("","","","",true,this,null,MINE_REQUEST);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				IntentUtils.startLoginAndRegisterActivity(this, MINE_REQUEST);
			}
			break;
		case R.id.tv_about_us:
			IntentUtils.startWebViewActivity(MineActivity.this,"http://www.lender.example/web/app/about.html",
					getResources().getString(R.string.mine_about_us));
			break;
		case R.id.tv_login_btn:
			IntentUtils.startLoginAndRegisterActivity(MineActivity.this, LOGIN_SUCCESS);
			break;
		case R.id.tv_logout:
			showDialogExit();
			break;
		case R.id.tv_mine_bank_card_manage:
			if (LoginController.getInstance().isLogin()){
				try {
					IntentUtils.startLoanBankCardManagerActivity("",null,MineActivity.this,LoginController.getInstance().getNickName(),-1,MINE_REQUEST);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// When logged out, this entry sends LOGIN_SUCCESS rather than MINE_REQUEST, so a
				// cancelled login from here reaches the first branch of onActivityResult.
				IntentUtils.startLoginAndRegisterActivity(this, LOGIN_SUCCESS);
			}
			break;
		case R.id.tv_modify_pwd:
			if (LoginController.getInstance().isLogin()){
				IntentUtils.startModifyPwdActivity(MineActivity.this,LOGIN_MODIFY_PWD);
			}else{
				// Using LOGIN_MODIFY_PWD here means a cancelled login from this entry is also
				// handled by the RESULT_CANCELED branch of onActivityResult.
				IntentUtils.startLoginAndRegisterActivity(this, LOGIN_MODIFY_PWD);
			}
			break;
		case R.id.tv_normal_qa:
			IntentUtils.startWebViewActivity(MineActivity.this, "http://www.lender.example/web/app/question.html",
					getResources().getString(R.string.mine_normal_qa));
			break;
		case R.id.tv_my_collection:
			if (LoginController.getInstance().isLogin()){
				IntentUtils.startCollectionActivity(MineActivity.this,-1);
			}else{
				IntentUtils.startLoginAndRegisterActivity(this,MINE_COLLECTED);
			}
			break;
		case R.id.tv_cancel_user:
			if (LoginController.getInstance().isLogin()){
				showDialogCfgPer();
			}else {
				IntentUtils.startLoginAndRegisterActivity(MineActivity.this,UNREGISTER);
			}
			break;
		case R.id.rl_login:
			// five taps open the developer dialog
			count++;
			if (count>=5){
				showDialogDev();
				// Resetting to zero means each further dialog needs another five taps; the counter
				// itself is declared near showDialogDev.
				count=0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a confirmation dialog for unregistering the account. Only its OK button starts
	 * requestUnRegister; cancel just closes it. Any open logout dialog is dismissed first, so the
	 * two confirmations are never stacked.
	 */
	private void showDialogCfgPer() {
		hideExistCfDialog();
		mDialog = new DialogConfirm(this, R.style.MyDialogBg);
		mDialog.show();
		mDialog.updateType(DialogConfirm.TYPE_UNREGISTER);
		mDialog.setIBtnListener(new IDialogButtonListener() {
			public void btnOk(Object object, int action) {
				requestUnRegister();
			}
			public void btnCancle() {
			}
		});
	}
   private void showDialogExit(){
	   hideExistCfDialog();
	   mExistCfDialog = new ModifyDialog(this, R.style.MyDialogBg);
	   // The dialog is shown with type 5; only its middle item starts the logout request.
	   mExistCfDialog.updateType(5);
	   mExistCfDialog.show();
	   mExistCfDialog.setDialogClickListener(new IDialogClickListener() {
		   @Override
		   public void itemMiddleClick() {
			   requestLogout();
		   }
	   });
   }

   /**
    * Puts up a loading message, then sends an empty logout entity. The reply is dispatched to
    * getResponse with LOGOUT_REQ_NO, and that method removes the loading dialog.
    */
   private void requestLogout(){
	   showLoading(getResources().getString(R.string.setting_exiting));
	   ReqLogoutEntity entity = new ReqLogoutEntity();
	   HttpRequestManager.getInstance().request(ReqNoCommon.LOGOUT_REQ_NO, this, entity, this);
   }
	private void requestUnRegister(){
		showLoading(getResources().getString(R.string.setting_unregister));
		ReqUnRegisterEntity entity=new ReqUnRegisterEntity();
		HttpRequestManager.getInstance().request(ReqNoCommon.UNREGISTER_REQ_NO, this, entity, this);
	}
   // 隐藏
   private void hideExistCfDialog() {
	   if (mExistCfDialog != null) {
		   mExistCfDialog.dismiss();
		   mExistCfDialog = null;
	   }
   }

	/**
	 * Dispatches on resultCode, not requestCode. RESULT_CANCELED is handled only for
	 * LOGIN_SUCCESS, LOGIN_MODIFY_PWD and UNREGISTER. 1001, the result ModifyPwdActivity sets on
	 * success, is handled whatever the request code. Both branches touch only the login button,
	 * name and logout views; refreshView in onPostResume, which runs after this callback, sets the
	 * rest.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode){
			//从登录界面返回
			case RESULT_CANCELED:
				if (requestCode==LOGIN_SUCCESS||requestCode==LOGIN_MODIFY_PWD||requestCode==UNREGISTER){
					if (LoginController.getInstance().isLogin()){
						String nickName=LoginController.getInstance().getNickName();
						mTvLogin.setVisibility(View.GONE);
						mTvPhoneNo.setVisibility(View.VISIBLE);
						mTvLogout.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty((nickName))){
							mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username),nickName));
						}
					}else {
						mTvLogin.setVisibility(View.VISIBLE);
						mTvPhoneNo.setVisibility(View.GONE);
						mTvLogout.setVisibility(View.INVISIBLE);
					}
				}
				break;
			case 1001:
				if (LoginController.getInstance().isLogin()){
					String nickName=LoginController.getInstance().getNickName();
					mTvLogin.setVisibility(View.GONE);
					mTvPhoneNo.setVisibility(View.VISIBLE);
					mTvLogout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty((nickName))){
						mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username),nickName));
					}
				}else {
					mTvLogin.setVisibility(View.VISIBLE);
					mTvPhoneNo.setVisibility(View.GONE);
					mTvLogout.setVisibility(View.INVISIBLE);
				}
				break;
		}

	}
	private void hideDialogDev() {
		if (mDialogDev != null) {
			mDialogDev.dismiss();
			mDialogDev = null;
		}
	}
	private int count=0;
	/**
	 * Replaces any existing dialog so that repeated five-tap bursts never leave two instances
	 * open.
	 */
	private void showDialogDev() {
		hideDialogDev();
		mDialogDev = new DialogDevSelect(MineActivity.this,R.style.MyDialogBg);
		mDialogDev.show();
	}
	@Override
	protected void onDestroy() {
		// Dismisses field-held dialogs before super.onDestroy so their windows are not left
		// attached to a destroyed activity.
		hideDialogDev();
		hideExistCfDialog();
		super.onDestroy();
	}

	@Override
	public void clicked(boolean clicked) {
		Logger.d(" 点击消息图标了","TAG");
		if (LoginController.getInstance().isLogin()){
			IntentUtils.startMsgActivity(MineActivity.this);
		}else{
			IntentUtils.startLoginAndRegisterActivity(this,MINE_MSG);
		}
	}

	@Override
	public void getResponse(int reqNo, JSONObject response) {
		// The loading dialog is hidden first, so it goes away for every request number, including
		// ones this method does not otherwise handle.
		hideLoadingDialog();
		if (reqNo == ReqNoCommon.LOGOUT_REQ_NO) {
			RspLogoutEntity entity = new RspLogoutEntity(response, reqNo);
			if (entity.isSucc) {
				// Clears the stored login, notifies listeners, then rebuilds the views so they
				// show the logged-out layout at once.
				LoginController.getInstance().clearLoginInfo();
				LoginController.getInstance().notifyLogout();
				refreshView();
			} else {
				showToast(entity.msg);
			}
		}else if (reqNo == ReqNoCommon.UNREGISTER_REQ_NO){
			// A non-null response counts as a completed unregister only when its success flag
			// is set.
			if (response!=null){
				RspLogoutEntity unregEntity = new RspLogoutEntity(response, reqNo);
				if (!unregEntity.isSucc) {
					// On failure the server message is shown and the stored login is left as it
					// was.
					showToast(unregEntity.msg);
					return;
				}
				showToast("注销成功");
				LoginController.getInstance().clearLoginInfo();
				LoginController.getInstance().notifyLogout();
				refreshView();
			}
		}
	}

	@Override
	public void getException(int reqNo, String msg) {
		hideLoadingDialog();
		showToast(msg);
	}
}
