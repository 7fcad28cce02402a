/*
 * Persists school-related selection items for LoanSharePreStu in a private preferences file, with
 * one key group per model string. saveInfo writes the item's area id to three keys and its name to
 * four keys. loadInfo reads them back into a new item, and clearFile drops every group.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreSchool implements LoanISharePre {

    private final String FILE_NAME = "RMS_LOAN_SCHOOL";

    private final String KEY_AREA_ID = "key_area_id";
    private final String KEY_AREA_NAME = "key_area_name";
    private final String KEY_AREA_GROUPNAME = "key_area_group_name";
    private final String KEY_ID = "key_id";
    private final String KEY_NAME = "key_name";
    private final String KEY_UNIVERCITY_NAME = "key_university_name";
    private final String KEY_SCHOOL_ID = "key_school_id";

    /**
     * A null entity is ignored. Because the id and the name are each copied to several keys, all
     * the id keys hold the same value after a save, as do all the name keys.
     */
    public void saveInfo(String model, LoanPSelectAddressItemEntity entity) {
        if (entity != null) {
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_AREA_ID + model, entity.areaid);
            editor.putString(KEY_AREA_NAME + model, entity.name);
            editor.putString(KEY_AREA_GROUPNAME + model, entity.name);
            editor.putString(KEY_ID + model, entity.areaid);
            editor.putString(KEY_NAME + model, entity.name);
            editor.putString(KEY_UNIVERCITY_NAME + model, entity.name);
            editor.putString(KEY_SCHOOL_ID + model, entity.areaid);
            editor.commit();
        }
    }

    public LoanPSelectAddressItemEntity loadInfo(String model) {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String areaId = sp.getString(KEY_AREA_ID + model, "");
        String id = sp.getString(KEY_ID + model, "");
        String schoolId = sp.getString(KEY_SCHOOL_ID + model, "");
        LoanPSelectAddressItemEntity entity = null;
        // An item is built when any of the three id keys is non-empty. With none present, null is
        // returned.
        if (!TextUtils.isEmpty(areaId) || !TextUtils.isEmpty(id) || !TextUtils.isEmpty(schoolId)) {
            entity = new LoanPSelectAddressItemEntity();
            entity.areaid = areaId;
            // Each assignment overwrites areaid, so the value kept is the one under KEY_SCHOOL_ID.
            // After a saveInfo, all three id keys hold the same id.
            entity.areaid = id;
            entity.areaid = schoolId;

            entity.name = sp.getString(KEY_NAME + model, "");
            entity.name = sp.getString(KEY_AREA_NAME + model, "");
            entity.name = sp.getString(KEY_AREA_GROUPNAME + model, "");
            // In the same way, name ends as the KEY_UNIVERCITY_NAME value. parentid and joinname
            // are not assigned here.
            entity.name = sp.getString(KEY_UNIVERCITY_NAME + model, "");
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
