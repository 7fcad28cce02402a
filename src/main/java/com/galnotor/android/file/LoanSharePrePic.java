/*
 * Records picture details for each slot in a private preferences file: type, local path, network
 * path and key. Each slot is addressed by model, suffix and position, so a caller can save, blank
 * and reload pictures across a set of image slots. loadPicInfo treats a slot as filled only when
 * both paths are non-empty. clearPicInfo blanks those paths, which hides the slot without removing
 * its stored type.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePrePic implements LoanISharePre {

    private final String TAG = getClass().getSimpleName();
    private final String FILE_NAME = "RMS_LOAN_SHARE_PRE_PIC_INFO";

    private String KEY_TYPE = "key_type";
    private String KEY_PATH = "key_path";
    private String KEY_NETPATH = "key_netpath";
    private String KEY_KEY = "key";

    /**
     * The entity must not be null. Keys join the prefix, model, suffix and position directly:
     * model "m", suffix "s" and position 2 give "key_pathms2".
     */
    public void savePicInfo(int position, String model, String suffix, LoanPicEntity entity) {

        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(KEY_TYPE + model + suffix + position, entity.mType);
        editor.putString(KEY_PATH + model + suffix + position, entity.path);
        editor.putString(KEY_NETPATH + model + suffix + position, entity.mNetPath);
        editor.putString(KEY_KEY + model + suffix + position, entity.key);
        editor.commit();
    }

    /**
     * The paths and key are set to empty strings rather than removed. The stored type int is left
     * as it is, but a later load returns null because the paths are empty.
     */
    public void clearPicInfo(int position, String model, String suffix) {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(KEY_PATH + model + suffix + position, "");
        editor.putString(KEY_NETPATH + model + suffix + position, "");
        editor.putString(KEY_KEY + model + suffix + position, "");
        editor.commit();
    }

    public LoanPicEntity loadPicInfo(int position, String model, String suffix) {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        String path = sp.getString(KEY_PATH + model + suffix + position, "");
        String netPath = sp.getString(KEY_NETPATH + model + suffix + position, "");

        LoanPicEntity entity = null;
        // Both paths must be present. If only one is, the slot reads as empty and null is
        // returned. The type defaults to 0 when absent.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(netPath)) {
            entity = new LoanPicEntity();
            entity.path = path;
            entity.mNetPath = netPath;
            entity.mType = sp.getInt(KEY_TYPE + model + suffix + position, 0);
            entity.key = sp.getString(KEY_KEY + model + suffix + position, "");
        }
        return entity;

    }

    @Override
    public void clearFile() {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
