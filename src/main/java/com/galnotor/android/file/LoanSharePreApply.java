/*
 * Persists loan application entities as JSON in a private SharedPreferences file, one entry per
 * cid. saveLoanVEntity serialises the whole entity with Gson under a key built from its cid.
 * loadVEntity rebuilds the same key from the cid it is given and deserialises the entry. clearFile
 * wipes every entry in the file, after which each load returns null until a new save.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanVApplyEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreApply implements LoanISharePre {

    private final String FILE_NAME = "RMS_LOAN_SHARE_PRE_APPLY";

    private final String KEY_MONEY = "key_money";
    private final String KEY_CLAZZ = "key_clazz";
    private final String KEY_DATA = "key_data";
    private final String KEY_COURSE_OPEN_TIME = "key_course_open_time";
    private final String KEY_COURSE_PERIOD_TIME = "key_course_period_time";
    private final String KEY_REVIEW_TIME = "key_review_time";
    private final String KEY_SECOND_IDCARD = "key_idcard_second";
    private final String KEY_SECOND_IDCARD_NAME = "key_idcard_second_name";
    private final String KEY_SECOND_IDCARD_START = "key_idcard_second_start";
    private final String KEY_SECOND_IDCARD_EXPIRE = "key_idcard_second_expire";

    /**
     * A null entity is ignored. Otherwise the whole entity is stored, replacing any earlier entry
     * for the same cid.
     */
    public void saveLoanVEntity(LoanVApplyEntity entity) {

        if (entity != null) {
            String cid = entity.cid;
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            Gson gson = new Gson();
            String data = gson.toJson(entity);
            // The key is the prefix, an underscore, the cid and another underscore: cid "42" gives
            // "key_data_42_". A null cid becomes "key_data_null_" through Java string
            // concatenation.
            editor.putString(KEY_DATA + "_" + cid + "_", data);
            editor.commit();
        }

    }

    public LoanVApplyEntity loadVEntity(String cid, String clazzId) {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String sData = sp.getString(KEY_DATA + "_" + cid + "_", "");
        LoanVApplyEntity entity = null;
        // An absent key reads as the empty default, so null is returned without calling Gson.
        if (!TextUtils.isEmpty(sData)) {
            Gson gson = new Gson();
            entity = gson.fromJson(sData, LoanVApplyEntity.class);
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
