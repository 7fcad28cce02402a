/*
 * Parses login response data into a LoginEntity via Gson and stores it in mEntity. The empty
 * constructor allows building an instance before parseData fills it.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLoginEntity extends RspBaseEntity{

    public RspLoginEntity(){

    }

    public RspLoginEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public LoginEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // data must be non-null. Gson ignores keys that LoginEntity lacks, and missing keys keep
        // field defaults.
        mEntity = gson.fromJson(data.toString(), LoginEntity.class);
    }
}
