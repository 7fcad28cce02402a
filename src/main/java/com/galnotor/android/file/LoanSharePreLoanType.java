/*
 * Caches LoanPLoanTypeEntity objects as Gson JSON in a private preferences file, addressed by the
 * caller's model and suffix strings. loanLoanTypeInfo reverses saveLoanTypeInfo, and clearFile
 * drops every cached entry.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreLoanType implements LoanISharePre {
    private final String FILE_NAME = "RMS_LOAN_APPLY_LOAN_TYPE";
    private final String KEY = "loan_type";

    public void saveLoanTypeInfo(String model, String suffix, LoanPLoanTypeEntity data) {
        // The pieces are joined with no separator. Model "ab" with suffix "c" and model "a" with
        // suffix "bc" therefore both reach "loan_typeabc". Load builds its key the same way.
        String key = model + suffix;
        Gson gson = new Gson();
        String sData = gson.toJson(data);
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(KEY + key, sData);
        editor.commit();
    }

    public LoanPLoanTypeEntity loanLoanTypeInfo(String model, String suffix) {
        String key = model + suffix;
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String sData = sp.getString(KEY+ key, "");
        LoanPLoanTypeEntity entity = null;
        // A missing entry yields null. A stored string that is not valid JSON for the type makes
        // Gson throw.
        if (!TextUtils.isEmpty(sData)) {
            Gson gson = new Gson();
            entity = gson.fromJson(sData, LoanPLoanTypeEntity.class);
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
