/*
 * Stores one boolean display flag in its own private preferences file. saveShowFlag writes it with
 * a synchronous commit, and loadShowFlag reads it back. clearFile removes the flag, so later loads
 * return false again.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galnotor.android.common.Global;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreBindCard implements LoanISharePre{
    private final String FILE_NAME = "RMS_LOAN_BIND_CARD";

    private final String KEY_FLAG_SHOW = "key_show";


    public void saveShowFlag(boolean isShow){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(KEY_FLAG_SHOW, isShow);

        editor.commit();
    }

    public boolean loadShowFlag() {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default false covers both a flag that was never saved and the state after clearFile.
        return sp.getBoolean(KEY_FLAG_SHOW,false);
    }

    @Override
    public void clearFile() {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
