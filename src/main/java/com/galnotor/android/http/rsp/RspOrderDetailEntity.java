/*
 * Parses order detail data into an OrderDetailEntity via Gson and stores it in mEntity. Only the
 * data object is used.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.OrderDetailEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOrderDetailEntity extends RspBaseEntity{

    public RspOrderDetailEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public OrderDetailEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // A null data argument throws here, so callers must pass an object even when the detail is
        // empty.
        mEntity = new Gson().fromJson(data.toString(),OrderDetailEntity.class);
    }
}
