/*
 * Keeps a user's training-institution name, address and contact in a private preferences file.
 * Each key is suffixed with the current uid from LoanController, so records for several users sit
 * side by side. saveInfo copies the three fields from a LoanCLoanSecondEntity into the file, and
 * loadInfo copies them back into an entity the caller supplies.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.file.listener.LoanISharePre;

/**
 * 培训机构信息本地保存（按用户ID区分）
 */
public class LoanSharePreUnEmployee implements LoanISharePre {

    private final String FILE_NAME="RMS_LOAN_UNEMPLOYEE";

    private final String KEY_TRAIN_NAME="key_train";

    private final String KEY_TRAIN_ADDR="key_addr";

    private final String KEY_TRAIN_CONTACT="key_contact";

    /**
     * 保存用户数据信息
     */
    public void saveInfo(LoanCLoanSecondEntity value){
        
        String uid = LoanController.getInstance().getUid();
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The key is the base name plus the uid, so uid 123 writes key_train123. A null value
        // throws on this line, before anything is committed.
        editor.putString(KEY_TRAIN_NAME + uid, value.train);
        editor.putString(KEY_TRAIN_ADDR + uid, value.train_address);
        editor.putString(KEY_TRAIN_CONTACT + uid, value.train_contact);

        editor.commit();
    }

    /**
     * 加载本地用户数据信息
     */
    public void loadInfo(LoanCLoanSecondEntity value){
        
        if (value != null){
            String uid = LoanController.getInstance().getUid();
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

            // Keys never saved for this uid read back as empty strings, so the entity's fields are
            // overwritten with "" rather than left unchanged.
            String key_train = sp.getString(KEY_TRAIN_NAME + uid, "");
            String key_addr = sp.getString(KEY_TRAIN_ADDR + uid, "");
            String key_contact = sp.getString(KEY_TRAIN_CONTACT + uid, "");

            value.train = key_train;
            value.train_address = key_addr;
            value.train_contact = key_contact;
        }
    }

    
    @Override
    public void clearFile() {
        // clear() removes every key in the file, not just the current uid's, so all users' stored
        // institutions are lost.
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
