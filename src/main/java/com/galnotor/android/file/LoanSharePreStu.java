/*
 * Saves and restores the student and school section of a LoanCLoanSecondEntity. Text fields live
 * in this class's preferences file under keys suffixed with the uid from LoanController, so
 * entries are kept per user. The four school selections (province, city, area and school) are
 * passed to LoanSharePreSchool under fixed model keys without the uid. loadInfo writes into the
 * caller's entity, so saveInfo and loadInfo must use the same keys for a round trip to work.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.entity.LoanCLoanSecondEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreStu implements LoanISharePre {

    private final String FILE_NAME = "RMS_LOAN_STU";

    private final String KEY_STU_ADDR = "key_stu_addr";
    private final String KEY_STU_TEL = "key_stu_tel";
    private final String KEY_STU_ENTRAINCE_YEAR = "key_entrance_year";
    private final String KEY_STU_UNIVERCITY = "key_univercity";
    private final String KEY_STU_SCH_LENGTH = "key_sch_length";
    private final String KEY_STU_MAJOR = "key_sch_major";

    /**
     * These model keys are passed to LoanSharePreSchool. They are not used in this class's own
     * file.
     */
    private final String KEY_SCH_PRO = "key_sch_pro";
    private final String KEY_SCH_CITY = "key_sch_city";
    private final String KEY_SCH_SCH = "key_sch_sch";
    private final String KEY_SCH_AREA = "key_sch_area";

    /**
     * The entity must not be null, because its fields are read unchecked. All six text fields are
     * written in one commit before the school items are saved.
     */
    public void saveInfo(LoanCLoanSecondEntity entity) {

        String userId = LoanController.getInstance().getUid();
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        String address = entity.university_address;
        String tel = entity.university_contact;
        String entranceYear = entity.entrance_time;
        String major = entity.stuMajor;
        String schLength = entity.stuSchLength;
        // With uid "7" this key is "key_univercity7". A different signed-in uid reads a separate
        // set of entries.
        editor.putString(KEY_STU_UNIVERCITY + userId, entity.university);
        editor.putString(KEY_STU_ADDR + userId, address);
        editor.putString(KEY_STU_TEL + userId, tel);
        editor.putString(KEY_STU_ENTRAINCE_YEAR + userId, entranceYear);
        editor.putString(KEY_STU_MAJOR + userId, major);
        editor.putString(KEY_STU_SCH_LENGTH + userId, schLength);
        editor.commit();

        // Null selections are skipped, leaving any item saved earlier under that model key in
        // place.
        LoanSharePreSchool spSchool = new LoanSharePreSchool();
        if (entity.mEntitySchPro != null) {
            spSchool.saveInfo(KEY_SCH_PRO, entity.mEntitySchPro);
        }
        if (entity.mEntitySchCity != null) {
            spSchool.saveInfo(KEY_SCH_CITY, entity.mEntitySchCity);
        }
        if (entity.mEntitySchArea != null) {
            spSchool.saveInfo(KEY_SCH_AREA, entity.mEntitySchArea);
        }
        if (entity.mEntitySchSch != null) {
            spSchool.saveInfo(KEY_SCH_SCH, entity.mEntitySchSch);
        }

    }

    /**
     * A null entity makes this a no-op. Missing text fields come back as empty strings.
     */
    public void loadInfo(LoanCLoanSecondEntity entity) {
        if (entity != null) {
            String userId = LoanController.getInstance().getUid();
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String entranceYear = sp.getString(KEY_STU_ENTRAINCE_YEAR + userId, "");
            String address = sp.getString(KEY_STU_ADDR + userId, "");
            String tel = sp.getString(KEY_STU_TEL + userId, "");
            String major = sp.getString(KEY_STU_MAJOR + userId, "");
            String schLength = sp.getString(KEY_STU_SCH_LENGTH + userId, "");
            String university = sp.getString(KEY_STU_UNIVERCITY + userId, "");

            entity.university =university;
            entity.university_address=address;
            entity.university_contact=tel;
            entity.entrance_time=entranceYear;
            entity.stuMajor=major;
            entity.stuSchLength=schLength;

            LoanSharePreSchool spSchool = new LoanSharePreSchool();
            // Each school item is null when none of its id keys holds a value, and that null
            // replaces whatever the entity held.
            entity.mEntitySchPro = spSchool.loadInfo(KEY_SCH_PRO);
            entity.mEntitySchCity = spSchool.loadInfo(KEY_SCH_CITY);
            entity.mEntitySchArea = spSchool.loadInfo(KEY_SCH_AREA);
            entity.mEntitySchSch = spSchool.loadInfo(KEY_SCH_SCH);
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
