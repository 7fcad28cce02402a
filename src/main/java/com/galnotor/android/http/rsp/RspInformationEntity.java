/*
 * Parses a response data object into a PNewsInfoEntity with Gson, resolved through a TypeToken,
 * and stores it in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PNewsInfoEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspInformationEntity extends RspBaseEntity {

    public PNewsInfoEntity mEntity;
    public RspInformationEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // PNewsInfoEntity is not generic, so this token gives the same type as passing the class
        // literal. The anonymous subclass is what lets TypeToken capture the type.
        Type type = new TypeToken<PNewsInfoEntity>() {
        }.getType();
        mEntity = gson.fromJson(data.toString(), type);
    }
}
