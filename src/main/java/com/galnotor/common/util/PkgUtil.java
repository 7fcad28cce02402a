/*
 * Reads this package's versionName through the PackageManager of Global's context and keeps it in
 * a static field; DeviceUtil.getVersionName delegates here.
 */
package com.galnotor.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galnotor.android.common.Global;
import com.galnotor.android.util.MyLog;

public class PkgUtil {

    private static final String TAG = "PkgUtil";

    private static String mVersionName;

    /**
     * versionName of this package, read once; "" when it cannot be read.
     */
    public static String getVersionName() {
        // null means not read yet. A missing context or failed lookup returns "" without storing
        // it, so a later call retries. A null versionName is stored as "" and never read again.
        if (mVersionName == null) {
            Context context = Global.getContext();
            if (context == null) {
                return "";
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                mVersionName = (info != null && info.versionName != null) ? info.versionName : "";
            } catch (PackageManager.NameNotFoundException e) {
                MyLog.error(TAG, e);
                return "";
            }
        }
        return mVersionName;
    }
}
