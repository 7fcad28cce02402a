/*
 * Handles JPush broadcasts by action. A registration broadcast stores the new ID in
 * Global.JPUSH_ID and saves it through SharePreJPush in a posted task. For an opened notification,
 * the extra JSON supplies a link, and IntentUtils turns that link into an intent. Its key_pageinfo
 * extra picks a screen. Most pages open only for a logged-in user; otherwise the login screen
 * starts with a request code based on PUSH_REQUEST. Links with no page info start the built intent
 * directly, and other actions are received and ignored.
 */
package com.galnotor.android.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.BPushInfoEntity;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.file.SharePreJPush;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 * 如果不定义这个 Receiver，则：
 * 1) 默认用户会打开主界面
 * 2) 接收不到自定义消息
 */
public class MyReceiver extends BroadcastReceiver {
	private final String TAG = "MyReceiver";

	/**
	 * Request code passed to the login, camera and transfer screens; banklist adds 1, and the
	 * logged-out editbank path adds 2.
	 */
	public static final int PUSH_REQUEST=10015;

	/**
	 * 消息相关
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// With either null there is nothing to read, so the broadcast is dropped; the same holds
		// when the intent carries no extras.
		if(null==intent||null==context){
			return;
		}
		Bundle bundle = intent.getExtras();
		if(null==bundle){
			return;
		}
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			if (!TextUtils.isEmpty(regId)) {
				Global.JPUSH_ID = regId;
				// Global.JPUSH_ID is set at once so it can be read immediately, while the write to
				// shared preferences is handed to Global.postDelay instead of running inline.
				Global.postDelay(new Runnable() {
					@Override
					public void run() {
						new SharePreJPush().saveJPushID(Global.JPUSH_ID);
					}
				});
			}
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			// getString throws JSONException when the link key is absent; the catch below logs it
			// and nothing opens.
			String json = bundle.getString("cn.jpush.android.EXTRA");
			try {
				if (!TextUtils.isEmpty(json)) {
					JSONObject data = new JSONObject(json);
					String url = data.getString(JPushCommon.JPUSH_LINK);
					// The cookie and location are read before routing but are used only by the
					// apply page's main-screen path.
					String cookie = LoginController.getInstance().getLoanCookie();
					if(!TextUtils.isEmpty(url))
					{
						String la = LBSController.getInstance().getLa();
						String lo = LBSController.getInstance().getLo();
						Intent intentTemp = IntentUtils.getIntentByUrl(context, url, true);
						if(intentTemp!=null){

                            // The receiver's context is not an Activity, so an activity started
                            // from it needs a new task; only intentTemp carries this flag, and it
                            // is started as-is when no page info is present.
                            intentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							String pageinfo = intentTemp.getStringExtra("key_pageinfo"); //获取跳转界面
							if(!TextUtils.isEmpty(pageinfo))
							{
									// A page value that matches none of the branches below opens
									// nothing.
									if(pageinfo.equals("loandetail"))
									{
										String lid = intentTemp.getStringExtra("key_lid"); //如果可以跳转到loan界面
										if(!TextUtils.isEmpty(lid)){
											if (LoginController.getInstance().isLogin()) {
												try{

													IntentUtils.startOrderDetailActivity(context,lid);
												}catch(Exception e)
												{
													MyLog.error(TAG, e);
												}
											}else
											{
												// Logged out, the login screen starts with the lid
												// and PUSH_REQUEST instead of the detail page.
												IntentUtils.startLoginAndRegisterActivity(context,lid,PUSH_REQUEST);
											}
										}

									}else if(pageinfo.equals("apply"))
									{
										// Unlike the other login-checked pages, a logged-out user
										// gets nothing here.
										if (LoginController.getInstance().isLogin()){

											String lid = intentTemp.getStringExtra("key_lid");
											// When isFromSplash is already true, the loan page
											// opens directly. Otherwise the lid, location and
											// cookie are packed into a BPushInfoEntity for the
											// main screen, and the flag is set true, so a later
											// apply push goes straight to the loan page.
											if(Global.isFromSplash){
												try{
													IntentUtils.startLoanIDActivity(context,lid);
												}catch(Exception e){
													e.printStackTrace();
												}
											}
											else{
												BPushInfoEntity info = new BPushInfoEntity();
												info.pageInfo = "apply";
												info.lid = lid;
												info.la = la;
												info.lo = lo;
												info.loanCookie = cookie;
												Global.isFromSplash = true;
												IntentUtils.startMainActivity(context, info);

											}
										}
									}
									else if(pageinfo.equals("loanconfirm"))
									{
										String lid = intentTemp.getStringExtra("lid");
										if (LoginController.getInstance().isLogin())
										{
											// The contract page URL comes from the built intent's
											// web URL extra, with a fixed title and -1 as the last
											// argument.
											IntentUtils.startContractWebViewActivity(context, intentTemp.getStringExtra(IntentUtils.PARA_KEY_WEB_URL),
													"合同确认页",lid,-1);

										}else{

											IntentUtils.startLoginAndRegisterActivity(context,lid,PUSH_REQUEST);
										}

									}else if(pageinfo.equals("repaylist"))
									{
										String lid = intentTemp.getStringExtra("key_lid");
										if(LoginController.getInstance().isLogin())
										{
											IntentUtils.startLoanPlanActivity(context,lid,Common.CHANNELTYPE_YX);
										}else
										{
											IntentUtils.startLoginAndRegisterActivity(context,lid,PUSH_REQUEST);

										}
									}
									else if(pageinfo.equals("qrapply")){
										// Opens the barcode screen with no login check.
										IntentUtils.startBarCodeActivity(context);
									}
									else if(pageinfo.equals("repay"))
									{
										String lid = intentTemp.getStringExtra("key_lid");
										if(LoginController.getInstance().isLogin()){
											// The payment parameters travel in the intent's data
											// extra and are cast to LoanEPayRechargeParaEntity;
											// the lid is used only on the logged-out path.
											IntentUtils.startLoanEPayRechargeActivity((LoanEPayRechargeParaEntity) intentTemp.getSerializableExtra(IntentUtils.PARA_KEY_DATA),context);
										}else{
											IntentUtils.startLoginAndRegisterActivity(context,lid,PUSH_REQUEST);
										}
									}
									else if(pageinfo.equals("video_contract"))
									{
										String lid = intentTemp.getStringExtra("key_lid");
										if(LoginController.getInstance().isLogin()){
											// The camera screen gets the lid and PUSH_REQUEST as
											// its request code.
											IntentUtils.startCameraActivity(context,lid,PUSH_REQUEST);
										}else{
											IntentUtils.startLoginAndRegisterActivity(context,lid,PUSH_REQUEST);
										}
									}
									else if(pageinfo.equals("editbank"))
									{
										String str = intentTemp.getStringExtra("key_editbank");
										String lid = intentTemp.getStringExtra("key_lid");
										if(LoginController.getInstance().isLogin()){
											// A missing or non-numeric key_editbank is logged and
											// opens nothing. When logged out, the same
											// string goes to login as the lid.
											try{
												IntentUtils.startLoanApplyTranferActivity(context,Integer.valueOf(str),PUSH_REQUEST);
											}catch(NumberFormatException e){
												MyLog.error(TAG, e);
											}
										}else{
											IntentUtils.startLoginAndRegisterActivity(context,str,PUSH_REQUEST+2);
										}
									}
									else if(pageinfo.equals("banklist"))
									{
										if(LoginController.getInstance().isLogin()){
											// Opens card management with 0 and PUSH_REQUEST + 1;
											// logged out, login gets an empty lid with the same
											// code.
											IntentUtils.startLoanBankCardManagerActivity(context,0,PUSH_REQUEST+1);
										}
										else{
											IntentUtils.startLoginAndRegisterActivity(context,"",PUSH_REQUEST+1);
										}
									}
							}
							else{
								// With no page info, the built intent itself starts, carrying the
								// new-task flag set above.
								context.startActivity(intentTemp);
							}
						}
					}
				}
			} catch (JSONException e) {
                // Only JSON errors are caught here; a parse failure is logged and opens nothing.
                MyLog.error(TAG, e);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
		}
	}
	
	// 打印所有的 intent extra 数据
	private String printBundle(Bundle bundle) {
		// Builds one line per extra, logs the text and returns it. NOTIFICATION_ID is read as an
		// int, CONNECTION_CHANGE as a boolean, EXTRA expands into one line per JSON key, and any
		// other key is read as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			MyLog.debug(TAG, "[MyReceiver], key:" + key);
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else if(key.equals("cn.jpush.android.EXTRA")){
				// An empty EXTRA adds no line; it only logs an error before moving to the next
				// key.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					MyLog.error(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed EXTRA JSON adds no line; the error is logged and the loop
					// continues with the next key.
					MyLog.error(TAG, "Get message extra JSON error!");
                }
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		MyLog.debug(TAG, "[MyReceiver], bundle:" + sb.toString());
		return sb.toString();
	}
}
