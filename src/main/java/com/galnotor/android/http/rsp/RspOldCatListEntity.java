/*
 * Parses a JSON array of course entries into mList, a List of PCatCourseEntity, using a TypeToken
 * so Gson knows the element type.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 老版本分享课堂list
 */
public class RspOldCatListEntity extends RspBaseEntity {

    public RspOldCatListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public List<PCatCourseEntity> mList;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // The array is read only when hb is true, and then dataList must be non-null. When hb is
        // false, mList stays null even if a full array was passed.
        if (hb) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PCatCourseEntity>>() {
            }.getType();
            mList = gson.fromJson(dataList.toString(), type);
        }
    }
}
