/*
 * Holds process-wide state and helpers: a background handler thread and a main-thread handler for
 * posting work, the application Context, and the package version and channel read at startup. It
 * also keeps a shared toast and builds a device info string and an escaped user agent. The static
 * initializer starts both handlers when the class is first used. mContext must be assigned before
 * init, loadChannelInfo or getDSUAInfo runs, since each dereferences it. init fills PKG_VER and
 * MConfiger.CHANNEL_ID, which getDSUAInfo later puts into its string.
 */
package com.galnotor.android.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.galnotor.android.entity.LoanDevType;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;

public class Global {

    /**
     * This caches the string built by getDSUAInfo and is rebuilt while it is empty or PKG_VER is
     * not yet positive.
     */
    private static String DSUA;
    private static final String TAG = "Global";
    private static HandlerThread mHandlerThread;
    private static Looper mLooper;
    private static Handler bizHandler;
    private static Handler uiHandler;

    public static int PKG_VER;

    public static String CHANNEL_ID = "";

    public static String APP_NAME = "";

    private static Toast mToast;

    public static Context mContext;
    public static String JPUSH_ID = "";

    public static final int TIME_OUT = 18000;
    public static final int RESULE_FLAG_FINISH_OK = 0x200;

    public static boolean isFromSplash;
    public static volatile boolean isPageStop = true;

    /**
     * getLooper blocks until the started thread has made its looper, so bizHandler is always bound
     * to a live looper here.
     */
    private static final void initHandlerThread() {
        mHandlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mLooper = mHandlerThread.getLooper();
        bizHandler = new Handler(mLooper);
    }

    public static Looper getLooper() {
        return mLooper;
    }

    static {
        initHandlerThread();
        uiHandler = new Handler(Looper.getMainLooper());
        APP_NAME = "大圣学课";
    }

    /**
     * If the package lookup fails, PKG_VER keeps its default of 0, and getDSUAInfo then rebuilds
     * its string on every call.
     */
    public static void init() {
        MConfiger.CHANNEL_ID = loadChannelInfo();
        String packageName = mContext.getPackageName();
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(packageName, 0);
            if (info != null) {
                PKG_VER = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            MyLog.error(TAG, e1);
        }
    }

    public static final Context getContext() {
        return mContext;
    }

    /**
     * Only this overload rebuilds the background thread after it has died, for example after
     * releaseAll. It posts without delay and ignores a null runnable.
     */
    public static final void postDelay(Runnable runnable) {
        if (mHandlerThread != null && !mHandlerThread.isAlive()) {
            initHandlerThread();
        }
        if (runnable != null) {
            bizHandler.post(runnable);
        }
    }

    public static final void post2UI(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static final void post2UIDelay(Runnable runnable, long deldelay) {
        uiHandler.postDelayed(runnable, deldelay);
    }

    public static final void postDelay(Runnable runnable, long deldelay) {
        bizHandler.postDelayed(runnable, deldelay);
    }

    /**
     * The runnable is removed from both queues, because the caller may have posted it to either
     * handler.
     */
    public static final void removeDelay(Runnable runnable) {
        bizHandler.removeCallbacks(runnable);
        uiHandler.removeCallbacks(runnable);
    }

    /**
     * Only the background queue is cleared; runnables already posted to uiHandler still run.
     */
    public static void releaseAll() {
        bizHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
    }

    /**
     * 全局toast提示
     *
     */
    public static final void toast(String msg) {
        // The previous toast is cancelled first, so a new message replaces it at once instead of
        // queueing behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public final static String getQUA() {
        return "";
    }

    public static final String getDSUAInfo() {
        // The fields are package, channel, version name, version code, device name, model,
        // "Android", release-SDK and IMEI, joined by '|'. That is nine fields with eight
        // separators. The package comes from the context's class, not from getPackageName.
        if (TextUtils.isEmpty(DSUA) || PKG_VER <= 0) {
            StringBuilder sb = new StringBuilder();
            String packageName = getContext().getClass().getPackage().getName();
            sb.append(packageName + "|");
            sb.append(MConfiger.CHANNEL_ID + "|");
            sb.append(DeviceUtil.getVersionName() + "|");
            sb.append(PKG_VER + "|");
            sb.append(DeviceUtil.getDeviceName() + "|");
            sb.append(DeviceUtil.getDeviceModel() + "|");
            sb.append("Android|");
            sb.append(DeviceUtil.getDeviceRelease() + "-"
                    + DeviceUtil.getAndroidSDKVersion() + "|");
            sb.append(DeviceUtil.getIMEI());
            DSUA = sb.toString();
        }
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[getDSUAInfo] " + DSUA);
        }
        return DSUA;
    }

    /**
     * 获取UA，非可打印ASCII字符转为\\uXXXX形式
     */
    public static String getUserAgent() {
        String userAgent = "";
        // The WebView default agent is used on API 17 and above; the JVM http.agent property is
        // the fallback.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取渠道信息
     */
    public final static String loadChannelInfo() {
        PackageManager packageManager = Global.mContext.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    Global.mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Bundle.getString returns null when the key is absent, so callers can get null as
                // well as "".
                return applicationInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.error(TAG, e);
        }
        return "";
    }

    public final static ArrayList<String> getRelaDefaultList() {
        // A new list is built on each call, so a caller may change it without affecting other
        // callers.
        ArrayList<String> relaList = new ArrayList<String>();
        relaList.add("父母");
        relaList.add("配偶");
        relaList.add("子女");
        relaList.add("兄弟");
        relaList.add("姐妹");
        relaList.add("兄弟姐妹");
        return relaList;
    }

    public final static ArrayList<String> getRelaDefault2List() {
        ArrayList<String> relaList = new ArrayList<String>();
        relaList.add("父母");
        relaList.add("亲属");
        relaList.add("老师");
        relaList.add("同学");
        return relaList;
    }

    public final static void setDevType(LoanDevType type) {
        // No environment switching is performed here.
    }

}
