/*
 * Maps the response data object to an IdentityEntity through Gson and stores it in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.IdentityEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspIdentifyEntity extends RspBaseEntity {
    public RspIdentifyEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public IdentityEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {

        // A null data object leaves mEntity null instead of failing on toString, so callers must
        // null-check mEntity.
        if(data != null){
            mEntity = new Gson().fromJson(data.toString(),IdentityEntity.class);
        }

    }
}
