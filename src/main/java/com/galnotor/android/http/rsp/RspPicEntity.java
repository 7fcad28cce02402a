/*
 * Parses a JSON array of picture records into mList, a List of PicEntity, through a TypeToken that
 * gives Gson the element type.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PicEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 图片关联
 */
public class RspPicEntity extends RspBaseEntity implements Serializable {

    public RspPicEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public List<PicEntity> mList;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // Gson is created in every case, but parsing happens only when hb is true, and then
        // dataList must be non-null. Otherwise mList stays null, so callers must check it.
        if (hb) {
            Type type = new TypeToken<List<PicEntity>>() {
            }.getType();
            mList = gson.fromJson(dataList.toString(), type);
        }
    }
}
