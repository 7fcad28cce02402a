/*
 * Keeps address selection items in a private preferences file, as one group of four keys per model
 * string: area id, name, parent id and joined name. Callers such as LoanSharePreJob pass a model
 * key to save an item and later load it. The area id alone decides whether a stored item exists.
 * clearFile removes all groups at once.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.file.listener.LoanISharePre;

public class LoanSharePreLoc implements LoanISharePre {

    private final String FILE_NAME = "RMS_LOAN_LOC";

    private final String KEY_ID = "key_id";
    private final String KEY_NAME = "key_name";
    private final String KEY_PARENTID = "key_parent_id";
    private final String KEY_JOINNAME = "key_join_name";

    /**
     * A null entity leaves stored values untouched. A save with model "m" writes "key_idm",
     * "key_namem", "key_parent_idm" and "key_join_namem" in one commit.
     */
    public void saveInfo(String model,LoanPSelectAddressItemEntity entity) {
        if (entity != null) {
            SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_ID + model, entity.areaid);
            editor.putString(KEY_NAME + model, entity.name);
            editor.putString(KEY_PARENTID + model, entity.parentid);
            editor.putString(KEY_JOINNAME + model, entity.joinname);
            editor.commit();
        }
    }

    public LoanPSelectAddressItemEntity loadInfo(String model) {
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID + model, "");
        LoanPSelectAddressItemEntity entity = null;
        // An empty or missing area id means there is no item, so null is returned even if the name
        // keys hold values. The other three fields default to empty strings.
        if (!TextUtils.isEmpty(id)) {
            String name = sp.getString(KEY_NAME + model, "");
            String parentId = sp.getString(KEY_PARENTID + model, "");
            String joinName = sp.getString(KEY_JOINNAME + model, "");
            entity = new LoanPSelectAddressItemEntity();
            entity.areaid = id;
            entity.name = name;
            entity.parentid = parentId;
            entity.joinname = joinName;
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
