/*
 * Builds the app's three-tab home screen, whose tab contents depend on a server flag. On create it
 * sends an audit request and an upgrade-check request. The audit reply sets the static ISAUDIT
 * flag, and that flag decides which three activities and labels initTab puts in the TabHost.
 * Clicks on the three bottom-bar layouts go through setIndex, which recolours labels, toggles icon
 * selection and switches the current tab. A failed audit request hides the content behind a blank
 * view whose refresh button sends the request again. Two back presses within 1600 ms exit the app,
 * and onDestroy undoes the registrations and pending work started here.
 */
package com.galnotor.android.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.controller.CatController;
import com.galnotor.android.controller.EventController;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.controller.ResourceController;
import com.galnotor.android.dialog.DialogExist;
import com.galnotor.android.dialog.DialogUpgrade;
import com.galnotor.android.entity.AuditEntity;
import com.galnotor.android.entity.BPushInfoEntity;
import com.galnotor.android.entity.RspRedEntity;
import com.galnotor.android.entity.VLoc;
import com.galnotor.android.eventbus.LoginOutEvent;
import com.galnotor.android.file.SharePreLBS;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqAuditEntity;
import com.galnotor.android.http.req.ReqUpgradeEntity;
import com.galnotor.android.http.rsp.AuditModle;
import com.galnotor.android.http.rsp.PUpgradeModle;
import com.galnotor.android.http.rsp.RspAuditEntity;
import com.galnotor.android.http.rsp.RspUpgradeEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.IEventReciever;
import com.galnotor.android.listener.LoanILocListener;
import com.galnotor.android.util.AppManager;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;
import com.galnotor.common.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 程序启动界面，配置导航切换实现
 */
public class MainActivity extends TabActivity implements View.OnClickListener,IResponseCallBack{

	/**
	 * Log tag passed to MyLog and Logger.
	 */
	private final String TAG = "MainActivity";
	// ================ TAB SPEC ================
	private final String TAB_1 = "tab_1";
	private final String TAB_2 = "tab_2";
	private final String TAB_3 = "tab_3";
	/**
	 * Message `what` codes; uiHandler.handleMessage switches on FLAG_GET_RED and FLAG_PUSH_INFO.
	 */
	private final int FLAG_DIALOG_UPGRADE = 0x100;
	private final int FLAG_GET_RED = 0x101;
	private final int FLAG_PUSH_INFO = 0x102;
	private RelativeLayout relaFirst, relaSecond, relaThird;
	/**
	 * Built by initTab in tab order, so index i is tab i. Stays null until the audit reply
	 * arrives, which is why setIndex checks it.
	 */
	private TextView[] txtArray;
	private ImageView[] imgArray;
	/**
	 * Integer ids removed by mReceiver for events 223 and 226; entries are matched by value, not
	 * by position.
	 */
	private List<Integer> mList = new ArrayList<Integer>();
	/**
	 * Currently selected tab index, kept across recreation by onSaveInstanceState.
	 */
	private int mIndex;

	/**
	 * Time in ms of the last back press; 0 means there has been no back press yet.
	 */
	private long preTime;
	private DialogExist mDialog;
	private DialogUpgrade mUpgradeDialog;
	/**
	 * True unless the audit reply's audit field is exactly "0". Static, so it is shared by
	 * initTab, setIndex and onResume, and it keeps its value across activity instances.
	 */
	public static boolean ISAUDIT;
	/**
	 * Consecutive request codes starting at 0x600; onActivityResult only acts on the first two.
	 */
	private final int REQUEST_CODE_CITYSELECT = 0x600;
	private final int REQUEST_CODE_USERGUIDE = REQUEST_CODE_CITYSELECT + 1;
	private final int REQUEST_CODE_LOAN = REQUEST_CODE_CITYSELECT + 2;
	private final int REQUEST_CODE_LOAN_SDK_APPLY = REQUEST_CODE_CITYSELECT + 3;
	private final int REQUEST_CODE_LOAN_ORDER_DETAIL = REQUEST_CODE_CITYSELECT + 4;
	/**
	 * Only read when onClick logs the first tab's click.
	 */
	int count = 0;
	private int privatePageFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		setContentView(view);
		// The tabs are built only inside the audit reply handler, so the screen has no tabs until
		// that request succeeds.
		requestAudit();
		requestUpGrade();
		initLayout();
		initExtras();
		// The sticky LoginOutEvent subscription means a logout posted before this call is still
		// delivered once this call registers the activity.
		EventBus.getDefault().register(this);
		// Registers the push alias; the callback only logs the returned message.
		JPushInterface.setAlias(this, "aa", new TagAliasCallback() {
			@Override
			public void gotResult(int i, String s, Set<String> set) {
				Log.e("info",s+"-----------");
			}
		});
	}

	/**
	 * @Description 检查更新接口
	 */
	private void requestUpGrade() {
		ReqUpgradeEntity requestModle = new ReqUpgradeEntity();
		requestModle.os = "android";
		PostRequest util = new PostRequest();
		String ver = DeviceUtil.getVersionName();
		util.getParams().put("os", requestModle.os);
		// An empty version is still sent as "", so the server always receives a version key.
		if (!TextUtils.isEmpty(ver)) {
			util.getParams().put("version", ver);
		}else {
			util.getParams().put("version","");
		}
		util.getParams().put("os", requestModle.os);
		util.setBaseUrl(Common.URL_UPGRADE_NEW);
		util.execute(new ModelRequestCallback<String>() {
			@Override
			protected String parseToModel(String json, Type dataType) {
				Logger.d("服务器返回数据：" + json,"TAG");
				return json;
			}

			@Override
			public void onSuccess() {
				// Skips the reply if the activity is finishing, so no dialog is attached to a
				// closing window.
				if(isFinishing()) {
					return;
				}
				PUpgradeModle rspModle = new Gson().fromJson(getActModel(), PUpgradeModle.class);
				// Only code "0" with update "1" opens the dialog. Other codes are dropped here
				// without showing the blank view.
				if(rspModle != null && rspModle.code.equals("0")){
					if(rspModle.data.update.equals("1")) {//需要去升级
						RspUpgradeEntity rsp = new RspUpgradeEntity();
						rsp.mEntity = rspModle.data;
						showUpgradeDialog(rsp);
					}else {//不用升级
						Logger.d("不用升级~！","TAG");
					}
				}
			}
		});
	}

	/**
	 * @Description 提审接口请求
	 */
	private void requestAudit() {
		ReqAuditEntity requestModle = new ReqAuditEntity();
		requestModle.os = "android";
		String ver = DeviceUtil.getVersionName();
		PostRequest util = new PostRequest();
		util.getParams().put("os", requestModle.os);
		// Same rule as the upgrade request: a missing version is sent as an empty value.
		if (!TextUtils.isEmpty(ver)) {
			util.getParams().put("iosversion", ver);
		}else {
			util.getParams().put("iosversion", "");
		}
		util.setBaseUrl(Common.URL_AUDIT_NEW);
		util.execute(new ModelRequestCallback<String>() {
			@Override
			protected String parseToModel(String json, Type dataType) {
				Logger.d("服务器返回数据：" + json,"TAG");
				return json;
			}

			@Override
			public void onSuccess() {
				if(isFinishing()) {
					return;
				}
				AuditModle rspModle = new Gson().fromJson(getActModel(), AuditModle.class);
				if(rspModle != null){
					if(rspModle.code.equals("0")){
						// Any audit value other than "0" turns audit mode on. For example, "1", ""
						// or a missing value all set ISAUDIT to true.
						if(!TextUtils.isEmpty(rspModle.data.audit) && rspModle.data.audit.equals("0")) {//没有提审
							ISAUDIT = false;
						}else {
							ISAUDIT = true;
						}
						// The flag must be set before initTab, because initTab reads it to choose
						// the tab activities.
						initTab();
						showPrivatePage();
					}else {
						// AUDIT_REQ_NO makes the blank view's refresh button re-send the audit
						// request.
						showBlankView(true, ReqNoCommon.AUDIT_REQ_NO);
					}
				}else {
					showBlankView(true, ReqNoCommon.AUDIT_REQ_NO);
				}
			}
			@Override
			public void onError(Exception e) {
				super.onError(e);
				e.printStackTrace();
				// Network errors show the retry view unless the activity is already closing.
				if(!isFinishing()){
					showBlankView(true, ReqNoCommon.AUDIT_REQ_NO);
				}
			}
		});
	}

	private void initExtras() {
		Intent intent = getIntent();
		// A push payload that arrives with the launch intent is delivered to uiHandler after 2000
		// ms. onDestroy removes pending messages, so it cannot fire after the activity is
		// destroyed.
		if (intent.hasExtra("key_push_info")) {
			BPushInfoEntity pushEntity = (BPushInfoEntity) intent.getSerializableExtra("key_push_info");
			if (null != pushEntity) {
				Message msg = Message.obtain();
				msg.what = FLAG_PUSH_INFO;
				msg.obj = pushEntity;
				uiHandler.sendMessageDelayed(msg, 2000);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs 800 ms after each resume. Location setup happens only on the first run for this
		// instance, while the cat list is requested on every resume in audit mode.
		Global.postDelay(new Runnable() {
			@Override
			public void run() {
				if (isFirst) {
					LBSController.getInstance().setILocListener(mLocListener);
					LBSController.getInstance().initLocationOption();
				}
				isFirst = false;
				if(ISAUDIT) {
					CatController.getInstance().reqOldCatList(MainActivity.this);
				}
			}
		}, 800);
	}

	private void initLayout() {
	}

	/**
	 * 自定义Tab
	 */
	private void initTab() {
		// Hides the retry view and shows the normal content before the tabs are added.
		showBlankView(false,0);
		TabHost tabHost = getTabHost();

		TabHost.TabSpec spec1 = tabHost.newTabSpec(TAB_1).setIndicator(TAB_1);
		TabHost.TabSpec spec2 = tabHost.newTabSpec(TAB_2).setIndicator(TAB_2);
		TabHost.TabSpec spec3 = tabHost.newTabSpec(TAB_3).setIndicator(TAB_3);
		Intent intent1 = null;
		Intent intent2 = null;
		Intent intent3 = null;
		String str1 = "";
		String str2 = "";
		String strmine = getResources().getString(R.string.tab_btn_str_mine);
		Drawable imgs1 = null;
		Drawable imgs2 = null;
		Drawable imgs3 = null;
		// Audit mode uses the information and Q&A screens, otherwise the home and order screens.
		// The third tab is MineActivity with the same label in both cases.
		if(ISAUDIT) {
			intent1 = new Intent(this, InformationActivity.class);
			intent2 = new Intent(this, QuestionListActivity.class);
			intent3 = new Intent(this, MineActivity.class);
			str1 = getResources().getString(R.string.tab_btn_str_information);
			str2 = getResources().getString(R.string.tab_btn_str_qa);
			imgs1 = getResources().getDrawable(R.drawable.tab_btn_information_selector);
			imgs2 = getResources().getDrawable(R.drawable.tab_btn_information_selector);
			imgs3 = getResources().getDrawable(R.drawable.tab_btn_third_selector_audit);
		}else {

			intent1 = new Intent(this, HomeActivity.class);
			intent2 = new Intent(this, OrderActivity.class);
			intent3 = new Intent(this, MineActivity.class);
			str1 = getResources().getString(R.string.tab_btn_str_first);
			str2 = getResources().getString(R.string.tab_btn_str_order);
			imgs1 = getResources().getDrawable(R.drawable.tab_btn_first_selector);
			imgs2 = getResources().getDrawable(R.drawable.tab_btn_second_selector);
			imgs3 = getResources().getDrawable(R.drawable.tab_btn_third_selector);
		}

		spec1.setContent(intent1);
		// Each addTab call is wrapped separately, so a failure in one tab is logged and the
		// remaining tabs are still added.
		try {
			tabHost.addTab(spec1);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		spec2.setContent(intent2);
		try {
			tabHost.addTab(spec2);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		spec3.setContent(intent3);
		try {
			tabHost.addTab(spec3);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
		// The button bar is made visible only once the tabs exist.
		LinearLayout ln = (LinearLayout) findViewById(R.id.linear_btn_group);
		ln.setVisibility(View.VISIBLE);

		relaFirst = (RelativeLayout) findViewById(R.id.relativeLayout_btn_first);
		relaFirst.setOnClickListener(this);

		relaSecond = (RelativeLayout) findViewById(R.id.relativeLayout_btn_second);
		relaSecond.setOnClickListener(this);

		relaThird = (RelativeLayout) findViewById(R.id.relativeLayout_btn_third);
		relaThird.setOnClickListener(this);

		TextView textView_first = (TextView) relaFirst.findViewById(R.id.btn_txt_first);
		textView_first.setText(str1);

		TextView textView_second = (TextView) relaSecond.findViewById(R.id.btn_txt_second);
		textView_second.setText(str2);

		TextView textView_third = (TextView) relaThird.findViewById(R.id.btn_txt_third);
		textView_third.setText(strmine);

		ImageView imageView_first = (ImageView) relaFirst.findViewById(R.id.btn_img_first);
		imageView_first.setImageDrawable(imgs1);

		ImageView imageView_second = (ImageView) relaSecond.findViewById(R.id.btn_img_second);
		imageView_second.setImageDrawable(imgs2);

		ImageView imageView_third = (ImageView) relaThird.findViewById(R.id.btn_img_third);
		imageView_third.setImageDrawable(imgs3);

		// Array order must match the TabHost order, because setIndex uses the same index for both.
		txtArray = new TextView[] { textView_first, textView_second, textView_third };
		imgArray = new ImageView[] { imageView_first, imageView_second, imageView_third };
		// Starts on the first tab.
		setIndex(0);

	}

	/**
	 * Clicks and state restore both call this, so the tab highlight and the TabHost stay in step.
	 */
	private void setIndex(int index) {
		mIndex = index;
		int color_gray = getResources().getColor(R.color.tab_btn_str_color);
		int color_red = getResources().getColor(R.color.tab_txt_color_red);
		// Guards against a call from onRestoreInstanceState before initTab has built the arrays.
		if (txtArray != null && txtArray.length > 0) {
			for (int i = 0; i < txtArray.length; i++) {
				TextView textView = txtArray[i];
				// The selected label turns red only outside audit mode; in audit mode every label
				// stays gray.
				if (i == index) {
					if(ISAUDIT) {
						textView.setTextColor(color_gray);
					}else {
						textView.setTextColor(color_red);
					}
				} else {
					textView.setTextColor(color_gray);
				}

			}
		}
		if (imgArray != null && imgArray.length > 0) {
			for (int i = 0; i < imgArray.length; i++) {
				ImageView imageView = imgArray[i];
				if (i == index) {
					// The selected state drives the selector drawables that initTab assigned.
					imageView.setSelected(true);
				} else {
					imageView.setSelected(false);
				}

			}
		}

		TabHost tabHost = getTabHost();

		// Skips setCurrentTab when the requested tab is already showing.
		if (tabHost.getCurrentTab() == index) {
			return;
		}
		tabHost.setCurrentTab(index);
	}

	/**
	 * 退出
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(LoginOutEvent event) {
		// Clears the stored login, notifies listeners, opens the login screen, then closes this
		// activity and every activity AppManager tracks.
		LoginController.getInstance().clearLoginInfo();
		LoginController.getInstance().notifyLogout();
		IntentUtils.startLoginAndRegisterActivity(this, -1);
		finish();
		AppManager.create().finishAllActivity();
	}

	@Override
	public void onClick(View v) {
		// Each bottom layout maps to its tab index: 0, 1 or 2.
		if (v == relaFirst) {
			Logger.d("1count = %s: " + count, TAG);
			setIndex(0);
		} else if (v == relaSecond) {
			setIndex(1);
		} else if (v == relaThird) {
			setIndex(2);
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is counted, so one press is not counted twice. For example, presses at
		// 0 ms and 1200 ms exit the app; presses at 0 ms and 2000 ms show the hint again and reset
		// preTime to 2000.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (preTime == 0) {
				preTime = System.currentTimeMillis();
				Utils.toast(getResources().getString(R.string.main_tab_tips_exist), false, true);
			} else {
				long now = System.currentTimeMillis();
				if (now - preTime <= 1600) {
					totalExist();
				} else {
					Utils.toast(getResources().getString(R.string.main_tab_tips_exist), false, true);
				}
				preTime = now;
			}
			// Consuming the event stops the default back handling from finishing the activity on
			// the first press.
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			showExistDialog();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 功能描述：显示升级对话框
	 */
	private void showUpgradeDialog(final RspUpgradeEntity rsp) {
		// Dismisses any earlier upgrade dialog so two are never stacked.
		hideUpgradeDialog();

		// Without a download URL, no dialog is shown at all.
		if (null == rsp.mEntity || TextUtils.isEmpty(rsp.mEntity.url)) {
			return;
		}

		mUpgradeDialog = new DialogUpgrade(this,R.style.MyDialogBg);
		mUpgradeDialog.show();
		mUpgradeDialog.setInfo(rsp);
		mUpgradeDialog.setBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object object, int DialogTag) {
				String downUrl = rsp.mEntity.url;
				IntentUtils.startDownLoadApk(MainActivity.this, downUrl);
			}

			@Override
			public void btnCancle() {
				hideUpgradeDialog();
			}
		});
	}

	/**
	 * Bound to the main looper, so handleMessage always runs on the UI thread and can start
	 * activities.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Messages that arrive after finish() are dropped.
			if(isFinishing()){
				return;
			}
			switch (what) {
				case FLAG_GET_RED:
					RspRedEntity mEntity1 = (RspRedEntity) msg.obj;
					addRedDot(mEntity1);
					break;
				case FLAG_PUSH_INFO:
					BPushInfoEntity pushEntity = (BPushInfoEntity) msg.obj;
					if (null != pushEntity) {
						IntentUtils.startPushPage(MainActivity.this, pushEntity);
					}
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Releases everything this activity registered: both dialogs, the event receiver, pending
		// handler messages, the location listener reference and the EventBus subscription.
		super.onDestroy();
		hideExistDialog();
		hideUpgradeDialog();
		hideDialogDebug();
		EventController.getInstance().unRegisterReceiver(mReceiver);
		uiHandler.removeCallbacksAndMessages(null);
		// Clearing the listener stops LBSController from calling back into a destroyed activity.
		LBSController.getInstance().setILocListener(null);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onRestoreInstanceState(savedInstanceState, persistentState);
		if (null != savedInstanceState) {
			if (savedInstanceState.containsKey("key")) {
			}
		}
	}

	/**
	 * 功能描述：显示退出对话框.
	 */
	private void showExistDialog() {

		// No exit dialog is created while the activity is finishing.
		if (isFinishing())
			return;
		hideExistDialog();

		mDialog = new DialogExist(this,R.style.MyDialogBg);
		mDialog.show();
		// Confirming exits the app. Cancelling opens the debug dialog only when MyLog reports a
		// debuggable build.
		mDialog.setExistBtnListener(new DialogExist.ExistBtnListener() {

			@Override
			public void btnExisit() {
				totalExist();
			}

			@Override
			public void btnCancle() {
				if (MyLog.isDebugable()) {
					showDialogDebug();
				}
			}
		});
	}

	private void addRedDot(RspRedEntity rspEntity) {
	}


	/**
	 * 功能描述：退出app
	 */
	private void totalExist() {
		// Releases app-wide resources through ResourceController before closing this activity.
		ResourceController.getInstance().totalExit();
		finish();
	}

	private void hideExistDialog() {
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog.cancel();
			// Clearing the field makes repeated calls, including the one in onDestroy, do nothing.
			mDialog = null;
		}
	}

	private void hideUpgradeDialog() {
		// The field is not cleared here, so a later call dismisses the same dialog again.
		if (null != mUpgradeDialog) {
			mUpgradeDialog.dismiss();
		}
	}

	private void showDialogDebug() {
		hideDialogDebug();
	}

	private void hideDialogDebug() {
	}

	/**
	 * Declared here but read in onResume; cleared after the first delayed run.
	 */
	private boolean isFirst = true;

	LoanILocListener mLocListener = new LoanILocListener() {
		@Override
		public void onLocSucc(final VLoc entity) {
			super.onLocSucc(entity);
			Global.postDelay(new Runnable() {
				@Override
				public void run() {
					new SharePreLBS().saveLBSInfo(entity.la, entity.lo);
				}
			});
		}

		@Override
		public void onLocFailure(int errorCode, String errorMsg) {
			super.onLocFailure(errorCode, errorMsg);
		}
	};
	protected IEventReciever mReceiver = new IEventReciever() {
		@Override
		public void onReceiveMsg(int what, int arg1, Object obj) {
			// what用来抽取公共的项目 arg1代表具体的项目，obj代表改项目需要返回到用户的参数
			switch (what) {
				case 223: {
					// Integer.valueOf makes remove match by value; remove(int) would remove by
					// position instead.
					mList.remove(Integer.valueOf(arg1));
					break;
				}
				case 226:
					// Removes the id only if it is present, matching by value as in case 223.
					if (mList.contains(arg1)) {
						mList.remove(Integer.valueOf(arg1));
						RspRedEntity arg2 = (RspRedEntity) obj;
					}
					break;
			}

		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the selected tab so onRestoreInstanceState can select it again.
		outState.putInt("mIndex", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Falls back to tab 0 when no index was saved.
		int index = savedInstanceState.getInt("mIndex", 0);
		setIndex(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and both handled request codes only log when
		// debugging.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_CITYSELECT: {
					if (MyLog.isDebugable()) {
						MyLog.debug(TAG, "[onActivityResult] result okay...");
					}
					break;
				}
				case REQUEST_CODE_USERGUIDE: {
					if (MyLog.isDebugable()) {
						MyLog.debug(TAG, "[onResume] activty result okay...");
					}
					break;
				}
			}

		}
	}

	@Override
	public void getResponse(int reqNo, JSONObject response) {
		// Hides the retry view first; each failure branch below shows it again with the same
		// reqNo.
		showBlankView(false,reqNo);
		if (reqNo == ReqNoCommon.UPGRADE_REQ_NO) {//返回更新返回
			RspUpgradeEntity rspEntity = new RspUpgradeEntity(response, ReqNoCommon.UPGRADE_REQ_NO);
			if (rspEntity != null && rspEntity.isSucc) {
				if(rspEntity.mEntity != null) {
					// Same rule as requestUpGrade: only update "1" opens the dialog.
					if (rspEntity.mEntity.update.equals("1")) {//需要去升级
						showUpgradeDialog(rspEntity);
					}
				}else {
					//mEntity为空
					showBlankView(true, reqNo);
				}
			} else {
				showBlankView(true, reqNo);
			}
		}else if(reqNo == ReqNoCommon.AUDIT_REQ_NO){//提审接口返回
			RspAuditEntity rspEntity = new RspAuditEntity(response, ReqNoCommon.AUDIT_REQ_NO);
			if (rspEntity != null && rspEntity.isSucc) {
				if(rspEntity.mEntity != null) {
					AuditEntity audit = rspEntity.mEntity;
					Logger.d("mEntity.audit  =  %s",audit.audit,TAG);
					// Same rule as requestAudit: only audit "0" leaves audit mode off, then the
					// tabs are built.
					if(!TextUtils.isEmpty(audit.audit) && audit.audit.equals("0")) {//没有提审
						ISAUDIT = false;
					}else {
						ISAUDIT = true;
					}
					initTab();
					showPrivatePage();
				}else {
					//mEntity为空
					showBlankView(true, reqNo);
				}
			} else {
				showBlankView(true, reqNo);
			}
		}
	}

	@Override
	public void getException(int reqNo, String msg) {
		// Passing reqNo lets the refresh button retry the request that failed.
		showBlankView(true, reqNo);
		hideUpgradeDialog();
	}

	/**
	 * When visible is true, hides the content and shows the retry view. Refresh re-sends the
	 * upgrade request for UPGRADE_REQ_NO and the audit request for any other value. Each call
	 * replaces the listener, so only the latest reqNo is retried.
	 */
	private void showBlankView(boolean visible,final int reqNo){
		BlankEmptyView blankView = (BlankEmptyView) findViewById(R.id.blank_main);
		View contentView = findViewById(R.id.relativeLayout_main);
		if(visible){
			blankView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			blankView.setBlankListener(new BlankEmptyView.BlackBtnListener(){
				@Override
				public void btnRefresh() {
					super.btnRefresh();
					if(reqNo == ReqNoCommon.UPGRADE_REQ_NO){
						requestUpGrade();
					}else{
						requestAudit();
					}
				}
			});
		} else {
			blankView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	private void showPrivatePage(){

	}

}
