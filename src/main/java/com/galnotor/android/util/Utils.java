/*
 * Gathers app-wide helpers: toasts, the clipboard, dp conversion, server time, education checks
 * and the camera or album result. All of them reach the system through Global.getContext(), so
 * Global must be set up first. toast keeps the last Toast in a static field, touched only on the
 * main thread, so a later call can cancel it. onPicCammerResult reads LoanFileUtil's remembered
 * photo path when the caller passes none.
 */
package com.galnotor.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPicResultEntity;
import com.galnotor.common.pic.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * 学制上限(年)
     */
    private static final int MAX_SCHOOL_LENGTH = 8;

    /**
     * Values below this are seconds since the epoch, larger ones milliseconds.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /**
     * Read and replaced only on the main thread, because toast re-posts itself there before
     * touching it.
     */
    private static Toast mToast;

    /**
     * 全局toast (application context, any thread).
     */
    public static void toast(String msg, boolean isLong) {
        toast(msg, isLong, false);
    }

    /**
     * @param isLong     long rather than short duration
     * @param cancelPre  cancel the toast this class showed before, so the new one shows at once
     */
    public static void toast(final String msg, final boolean isLong, final boolean cancelPre) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread, the same call is re-posted to the UI thread through Global.post2UI.
        // There this check passes and the toast is shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Global.post2UI(new Runnable() {
                @Override
                public void run() {
                    toast(msg, isLong, cancelPre);
                }
            });
            return;
        }
        // Without cancelPre the old toast keeps running, and the new one is queued behind it.
        if (cancelPre && mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(Global.getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 复制到剪贴板; false for empty content or when the clipboard refuses it.
     */
    public static boolean copyContentToClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            ClipboardManager cm = (ClipboardManager) Global.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            // "content" is only the clip's label; the copied text is content itself.
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
            return true;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            return false;
        }
    }

    /**
     * dp -> px with the screen density of the application.
     */
    public static int dp2px(int dp) {
        float density = Global.getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel as DisplayUtils.dip2px does: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The server's time from a reply's time field, in milliseconds (a value in seconds is
     * converted).
     */
    public static long getServerTimeOffset(long time) {
        // Example: 1500000000 seconds becomes 1500000000000 ms. Values of 100000000000 and above
        // pass unchanged.
        return (time < SECONDS_LIMIT) ? time * 1000L : time;
    }

    /**
     * Degrees that have no major (高中, 初中及以下): the major field takes the degree itself.
     */
    public static boolean isNoneMajorByDegree(String degree) {
        return "高中".equals(degree) || "初中及以下".equals(degree);
    }

    /**
     * 学制超出范围: more than 8 years.
     */
    public static boolean isSchLenOutBounds(int len) {
        // A length of exactly 8 is in range; 9 is out of range.
        return len > MAX_SCHOOL_LENGTH;
    }

    /**
     * The picture of a camera or album result. An album result (PhotoAlblumActivity's
     * key_public list, possibly empty, or a picker Uri) gives its paths, the first as path. A
     * camera result carries neither: the photo is at cammeraPath, or, when the caller did not
     * keep that path, at the last path LoanFileUtil.getCammeraImgPath gave out, else the newest
     * photo in the camera folder. path is "" and size 0 when nothing is found.
     */
    public static LoanPicResultEntity onPicCammerResult(Activity activity, Intent data, String cammeraPath) {
        if (TextUtils.isEmpty(cammeraPath)) {
            cammeraPath = LoanFileUtil.getLastCammeraImgPath();
        }
        LoanPicResultEntity entity = new LoanPicResultEntity();
        ArrayList<String> paths = ImageUtil.getGalleryImgPath(activity, data);
        // Null data counts as a camera shot, so the branch below runs.
        boolean fromAlbum = (data != null)
                && (data.hasExtra(IntentUtils.PARA_KEY_PUBLICK) || data.getData() != null);
        if (!fromAlbum) {
            String path;
            // File.length is 0 both for a missing file and for an empty one. A photo that was
            // never written therefore falls through to the newest picture in the folder.
            if (!TextUtils.isEmpty(cammeraPath) && new File(cammeraPath).length() > 0) {
                path = cammeraPath;
            } else {
                path = ImageUtil.getCammerLatestPath();
            }
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        entity.mPaths = paths;
        entity.size = paths.size();
        entity.path = paths.isEmpty() ? "" : paths.get(0);
        return entity;
    }
}
