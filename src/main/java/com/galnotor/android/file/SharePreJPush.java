/*
 * Holds notification settings in a private preferences file: an on/off flag for push, switches for
 * sound and vibration, and an id stored under KEY_JPUSH_ID. Each setting has a save method that
 * commits one key. Each reader falls back to a default when that key was never written.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;

public class SharePreJPush {

    private final String FILE_NAME="RMS_JPUSH";

    private final String KEY = "key_flag";
    private final String KEY_JPUSH_ID = "key_id_jpush";

    private final String KEY_VOICE = "key_voice";
    private final String KEY_SHOCK = "key_shock";

    /**
     * 保存本次开关标识
     */
    public void saveOpenFlag(boolean value){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY, value);
        editor.commit();
    }

    /**
     * 获取开关状态 默认开启推送
     */
    public boolean isOpenFlag(){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default of true means push counts as enabled until saveOpenFlag(false) has been
        // called.
        return  sp.getBoolean(KEY, true);
    }

    /**
     * 保存极光ID
     */
    public void saveJPushID(String value){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_JPUSH_ID, value);
        editor.commit();
    }

    /**
     * 加载本地保存极光ID
     */
    public String loadJPushID(){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns "" until saveJPushID has stored a value.
        return sp.getString(KEY_JPUSH_ID, "");
    }

    /**
     * 保存 语音开关
     */
    public void saveOpenVoice(boolean value){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_VOICE, value);
        editor.commit();
    }

    /**
     * 加载 语音开关
     */
    public boolean isOpenVoice(){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Like the push flag, sound and vibration default to on when they were never saved.
        return  sp.getBoolean(KEY_VOICE, true);
    }

    /**
     * 保存 震动开关
     */
    public void saveOpenShock(boolean value){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SHOCK, value);
        editor.commit();
    }

    /**
     * 加载 震动开关
     */
    public boolean isOpenShock(){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return  sp.getBoolean(KEY_SHOCK, true);
    }



}
