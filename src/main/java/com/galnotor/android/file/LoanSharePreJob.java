/*
 * Saves and restores the company and home details of a LoanCLoanSecondEntity between sessions.
 * Text fields go into this class's own preferences file under keys suffixed with the current uid
 * from LoanController, so each user keeps separate values. Address selections are passed to
 * LoanSharePreLoc, which keeps them in a separate file under fixed model keys that carry no uid.
 * loadInfo fills the caller's entity in place and restores only the three company location
 * entries, not the current-location ones.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreJob implements LoanISharePre {

    /**
     * These public model keys for current-location selections are passed to LoanSharePreLoc. They
     * are not used in this file's own preferences.
     */
    public static final String KEY_CUR_LOC_PRO = "key_cur_loc_pro";
    public static final String KEY_CUR_LOC_CITY = "key_cur_loc_city";
    public static final String KEY_CUR_LOC_AREA = "key_cur_loc_area";

    private final String FILE_NAME = "RMS_LOAN_STU_JOB";

    private final String KEY_CP_NAME = "key_cp_name";
    private final String KEY_CP_ADDR = "key_cp_addr";
    private final String KEY_CP_TEL = "key_cp_tel";
    private final String KEY_CP_POSITION = "key_cp_postion";
    private final String KEY_CP_INCOME = "key_cp_income";
    private final String KEY_CUR_ADDR = "key_cur_addr";
    private final String KEY_CP_ENTRY_DATE = "key_cp_entry_date";
    private final String KEY_CP_LOC_PRO = "key_cp_loc_pro";
    private final String KEY_CP_LOC_CITY = "key_cp_loc_city";
    private final String KEY_CP_LOC_AREA = "key_cp_loc_area";

    /**
     * The entity must not be null, because its fields are read with no check. Every text field is
     * written in one commit, replacing what was saved before.
     */
    public void saveInfo(LoanCLoanSecondEntity entity) {

        String userId = LoanController.getInstance().getUid();
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Keys join the prefix and the uid with no separator: uid "7" gives "key_cp_name7".
        editor.putString(KEY_CP_NAME + userId, entity.cpName);
        editor.putString(KEY_CP_ADDR + userId, entity.cpAddress);
        editor.putString(KEY_CP_TEL + userId, entity.cpTel);
        editor.putString(KEY_CP_POSITION + userId, entity.position);
        editor.putString(KEY_CP_INCOME + userId, entity.monthly_income);
        editor.putString(KEY_CUR_ADDR + userId, entity.home_address);
        editor.putString(KEY_CP_ENTRY_DATE + userId, entity.cpEntryDate);
        editor.commit();

        // Null selections are skipped, so a location saved earlier under that model key stays in
        // place.
        LoanSharePreLoc spLoc = new LoanSharePreLoc();
        if (entity.mLocCpProvince != null) {
            spLoc.saveInfo(KEY_CP_LOC_PRO, entity.mLocCpProvince);
        }
        if (entity.mLocCpCity != null) {
            spLoc.saveInfo(KEY_CP_LOC_CITY, entity.mLocCpCity);
        }
        if (entity.mLocCpArea != null) {
            spLoc.saveInfo(KEY_CP_LOC_AREA, entity.mLocCpArea);
        }

        if (entity.mLocCurProvince != null) {
            spLoc.saveInfo(KEY_CUR_LOC_PRO, entity.mLocCurProvince);
        }
        if (entity.mLocCurCity != null) {
            spLoc.saveInfo(KEY_CUR_LOC_CITY, entity.mLocCurCity);
        }
        if (entity.mLocCurArea != null) {
            spLoc.saveInfo(KEY_CUR_LOC_AREA, entity.mLocCurArea);
        }
    }

    /**
     * A null entity makes this a no-op. Missing text fields come back as empty strings, not null.
     */
    public void loadInfo(LoanCLoanSecondEntity entity) {
        if (entity != null) {
            String userId = LoanController.getInstance().getUid();
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String cpName = sp.getString(KEY_CP_NAME + userId, "");
            String cpAddr = sp.getString(KEY_CP_ADDR + userId, "");
            String cpTel = sp.getString(KEY_CP_TEL + userId, "");
            String cpPostion = sp.getString(KEY_CP_POSITION + userId, "");
            String cpIncome = sp.getString(KEY_CP_INCOME + userId, "");
            String curAddr = sp.getString(KEY_CUR_ADDR + userId, "");
            String cpEntryTime = sp.getString(KEY_CP_ENTRY_DATE + userId, "");
            entity.cpName = cpName;
            entity.cpAddress = cpAddr;
            entity.cpTel = cpTel;
            entity.position = cpPostion;
            entity.monthly_income = cpIncome;
            entity.home_address = curAddr;
            entity.cpEntryDate = cpEntryTime;

            LoanSharePreLoc spLoc = new LoanSharePreLoc();
            // Each load returns null when nothing, or an empty area id, is stored for that key,
            // and that null replaces any value already in the entity.
            entity.mLocCpProvince = spLoc.loadInfo(KEY_CP_LOC_PRO);
            entity.mLocCpCity = spLoc.loadInfo(KEY_CP_LOC_CITY);
            entity.mLocCpArea = spLoc.loadInfo(KEY_CP_LOC_AREA);
        }

    }

    @Override
    public void clearFile() {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
