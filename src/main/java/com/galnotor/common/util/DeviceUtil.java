/*
 * Static helpers for screen size, build facts, app version and a device id. The screen size is
 * kept in public static fields that ImgLoaderUtil.decode reads to cap decoded pictures. The device
 * id is worked out on first call and then kept, and the version name is delegated to PkgUtil.
 */
package com.galnotor.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.galnotor.android.common.Global;
import com.galnotor.android.util.MyLog;

/**
 * Device and screen facts. mWidth and mHeight are screen pixels: they are filled when the class
 * is first used (from Global.mContext, or from the system metrics while no context is set), and
 * again by init(Context), which the Application calls once Global.mContext is set.
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * Pixels in the orientation current when measured, so portrait and landscape readings swap the
     * two values.
     */
    public static int mWidth;
    public static int mHeight;

    private static String mIMEI;

    static {
        // Runs on first use of any member, so merely reading mWidth triggers it.
        init(Global.getContext());
    }

    /**
     * 初始化屏幕宽高 (the system metrics while context is null)
     */
    public static void init(Context context) {
        DisplayMetrics dm = (context != null) ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    public static int getDeviceWidth() {
        return mWidth;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName() {
        return PkgUtil.getVersionName();
    }

    /**
     * IMEI where the platform still gives it (below Android 10, with READ_PHONE_STATE granted).
     * Android 10 and later refuse it to ordinary apps, so ANDROID_ID stands in; "" when neither
     * can be read. Never throws.
     */
    public static String getIMEI() {
        // A non-empty id is returned at once. An empty result is stored as "" and fails this
        // check, so each later call tries again.
        if (!TextUtils.isEmpty(mIMEI)) {
            return mIMEI;
        }
        Context context = Global.getContext();
        // Without a context nothing is stored, so a call made after the context is set still reads
        // the id.
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            // getDeviceId is only called on versions and permission states where it can answer.
            // Any exception is logged, and the code falls through to ANDROID_ID.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
        mIMEI = (id == null) ? "" : id;
        return mIMEI;
    }

    /**
     * 设备厂商
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号, e.g. "10"
     */
    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 状态栏高度(px), from the platform dimen status_bar_height; 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        // context must be non-null. getIdentifier returns 0 when the platform has no such dimen,
        // and this method then returns 0.
        Resources res = context.getResources();
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return res.getDimensionPixelSize(resId);
        }
        return 0;
    }
}
