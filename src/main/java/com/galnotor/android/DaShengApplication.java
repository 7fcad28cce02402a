/*
 * Runs once per process before any screen. onCreate stores the application as Global.mContext and
 * then runs, in order, the steps that depend on it: Global.init, screen metrics, restoring login,
 * cookie and location through the controller singletons, installing the interceptor on the shared
 * RequestManager, and starting JPush.
 */
package com.galnotor.android;

import android.app.Application;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.myhttp.AppRequestInterceptor;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.common.util.DeviceUtil;
import com.sd.lib.http.RequestManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Application class. Sets up the process-wide state before any screen runs: the global context
 * that every preferences wrapper reads, the channel and version, the screen size, the saved login,
 * cookie and location, the request interceptor and push.
 */
public class DaShengApplication extends Application {

	private static final String TAG = "DaShengApplication";

	/**
	 * The notice the home screen toasts when it is not empty: a reminder that the app talks to the
	 * development server (chosen in DialogDevSelect) rather than the official one.
	 */
	public static String getMsg() {
		// Depends on Global.mContext, so it works only after onCreate has set that field. On the
		// official server it yields an empty string, which callers treat as no notice.
		return HttpEngine.isOffical() ? "" : Global.mContext.getString(R.string.dev_server_tips);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first: Global.init and every SharePre* class read the context.
		Global.mContext = this;
		Global.init();

		// Screen width and height in px, read as statics by the toasts and dialogs.
		DeviceUtil.init(this);

		// 恢复本地保存的登录信息、cookie和经纬度
		LoginController.getInstance().loadUserInfo();
		LoanController.getInstance().loadCookieInfo();
		LoanController.getInstance().loadLBSInfo();

		// jwtid/clientType headers and the 401 logout of the PostRequest calls
		RequestManager.getInstance().setRequestInterceptor(new AppRequestInterceptor());

		JPushInterface.init(this);
	}
}
