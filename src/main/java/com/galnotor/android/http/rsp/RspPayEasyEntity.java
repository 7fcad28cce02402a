/*
 * Parses the payment data object into a PayEasyEntity via Gson and keeps it in mEntity, ignoring
 * dataList and hb.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PayEasyEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspPayEasyEntity extends RspBaseEntity {
    public RspPayEasyEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public PayEasyEntity mEntity;
    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null because toString is called on it directly.
        mEntity = new Gson().fromJson(data.toString(),PayEasyEntity.class);
    }

}
